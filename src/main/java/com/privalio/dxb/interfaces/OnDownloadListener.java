/*
 * Download outcome callbacks with no arguments, one for success and one for failure.
 */
package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnDownloadListener
 */
public interface OnDownloadListener {

    void onDownloadSuccessListener();

    void onDownloadFailListener();
}

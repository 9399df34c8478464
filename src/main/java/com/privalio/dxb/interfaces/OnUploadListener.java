/*
 * Upload outcome callbacks: success passes a path string, and failure passes a file name.
 */
package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnUploadListener
 */
public interface OnUploadListener {

    void onUploadSuccess(String path);

    void onUploadFailed(String fileName);
}

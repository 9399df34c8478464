/*
 * Download outcome callbacks: success delivers the resulting File, and failure delivers an error
 * message string.
 */
package com.privalio.dxb.interfaces;

import java.io.File;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnDownloadFileListener
 */
public interface OnDownloadFileListener {

    void onDownloadFileSuccess(File file);

    void onDownloadFileFail(String errorInfo);
}

package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnDownloadProgressListener
 */
public interface OnDownloadProgressListener {

    //开始下载
    void onDownloadStart();

    //下载进度
    void onDownloadProgress(int downloadProgress);

    //下载结束
    void onDownloadEnd();

}

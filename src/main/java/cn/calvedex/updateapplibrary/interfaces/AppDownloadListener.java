package cn.calvedex.updateapplibrary.interfaces;

/**
 * 下载过程回调，全部在主线程调用
 */
public interface AppDownloadListener {

    /**
     * 下载中，progress 为 0-100
     */
    void downloading(int progress);

    /**
     * 下载失败
     */
    void downloadFail(String msg);

    /**
     * 下载完成，path 为 APK 文件的绝对路径
     */
    void downloadComplete(String path);

    /**
     * 开始下载
     */
    void downloadStart();

    /**
     * 下载失败后再次下载（重试）
     */
    void reDownload();

    /**
     * 下载任务被取消
     */
    void pause();
}

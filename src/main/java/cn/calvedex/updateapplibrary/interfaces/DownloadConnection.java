package cn.calvedex.updateapplibrary.interfaces;

import java.io.IOException;
import java.io.InputStream;

/**
 * 下载 APK 使用的网络连接，由 {@link cn.calvedex.updateapplibrary.model.UpdateConfig} 配置的
 * {@link Creator} 为每个下载地址创建一个。
 */
public interface DownloadConnection {

    /**
     * 发出 GET 请求
     *
     * @return HTTP 状态码
     */
    int execute() throws IOException;

    /**
     * @return 响应体长度，未知时为 -1
     */
    long getContentLength();

    /**
     * @return 响应体
     */
    InputStream getInputStream() throws IOException;

    /**
     * 结束连接（也用于取消正在进行的下载，可在其他线程调用）
     */
    void close();

    interface Creator {
        DownloadConnection create(String url) throws IOException;
    }
}

/*
 * Adapts one OkHttp GET call to the update library's DownloadConnection, and its nested Creator
 * builds one OkHttpClient up front and hands it to a new connection for each URL. Calls go in
 * order: execute runs the request synchronously and stores the response, after which
 * getContentLength and getInputStream read its body. close cancels the call and releases the body.
 */
package com.privalio.dxb.utils;

import cn.calvedex.updateapplibrary.interfaces.DownloadConnection;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 更新库下载 APK 用的 OkHttp 连接（UpdateConfig.setCustomDownloadConnectionCreator）
 */
public class OkHttp3Connection implements DownloadConnection {

    private final Call call;
    private Response response;

    public OkHttp3Connection(OkHttpClient client, String url) {
        call = client.newCall(new Request.Builder().url(url).get().build());
    }

    @Override
    public int execute() throws IOException {
        response = call.execute();
        return response.code();
    }

    @Override
    public long getContentLength() {
        // Returns -1 before execute has run or when there is no body; OkHttp itself also reports
        // -1 when the server sends no length.
        return response == null || response.body() == null ? -1 : response.body().contentLength();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (response == null || response.body() == null) {
            throw new IOException("no response body");
        }
        return response.body().byteStream();
    }

    @Override
    public void close() {
        call.cancel();
        if (response != null && response.body() != null) {
            response.close();
        }
    }

    /**
     * 用同一个 OkHttpClient（由传入的 Builder 创建）为每个下载地址建立连接
     */
    public static class Creator implements DownloadConnection.Creator {

        private final OkHttpClient client;

        public Creator(OkHttpClient.Builder builder) {
            client = builder.build();
        }

        @Override
        public DownloadConnection create(String url) {
            return new OkHttp3Connection(client, url);
        }
    }
}

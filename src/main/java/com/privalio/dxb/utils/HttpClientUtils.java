/*
 * Lazily builds one Apache HttpClient shared by all callers. It is backed by a pooled connection
 * manager with 30-second timeouts for connecting, waiting on the pool and reading.
 */
package com.privalio.dxb.utils;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 共用的 HttpClient（连接池，超时 30 秒）。
 */
public class HttpClientUtils {

    private static final int TIMEOUT_MS = 30 * 1000;

    /**
     * volatile makes the fully built client visible to other threads once assigned, which the
     * unlocked first check relies on.
     */
    private static volatile HttpClient sHttpClient;

    public static HttpClient getHttpClient() {
        // The outer check skips locking once the client exists. The inner check stops two threads
        // that both saw null from building two clients.
        if (sHttpClient == null) {
            synchronized (HttpClientUtils.class) {
                if (sHttpClient == null) {
                    PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager();
                    // Allows at most 20 pooled connections overall and 10 per route, such as a
                    // single host and port.
                    manager.setMaxTotal(20);
                    manager.setDefaultMaxPerRoute(10);
                    RequestConfig config = RequestConfig.custom()
                            .setConnectTimeout(TIMEOUT_MS)
                            .setConnectionRequestTimeout(TIMEOUT_MS)
                            .setSocketTimeout(TIMEOUT_MS)
                            .build();
                    sHttpClient = HttpClients.custom()
                            .setConnectionManager(manager)
                            .setDefaultRequestConfig(config)
                            .build();
                }
            }
        }
        return sHttpClient;
    }
}

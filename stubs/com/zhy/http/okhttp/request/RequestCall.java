/*
 * Replacement for the okhttputils download helper's RequestCall: runs the GET on okhttp's threads and
 * hands the response to the callback, whose results are posted to the main thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final int ID = 0;
    private final String url;

    public RequestCall(String url) {
        this.url = url;
    }

    public void execute(final FileCallBack callback) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            final Exception e = new IllegalArgumentException("invalid url: " + url);
            OkHttpUtils.post(() -> callback.onError(null, e, ID));
            return;
        }
        Call call = OkHttpUtils.getOkHttpClient().newCall(new Request.Builder().url(httpUrl).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                OkHttpUtils.post(() -> callback.onError(c, e, ID));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is: " + response.code());
                    }
                    final File file = callback.saveFile(response, ID);
                    OkHttpUtils.post(() -> callback.onResponse(file, ID));
                } catch (Exception e) {
                    OkHttpUtils.post(() -> callback.onError(c, e, ID));
                } finally {
                    response.close();
                }
            }
        });
    }
}

/*
 * Downloads one image asynchronously through a shared OkHttpClient and writes it to splash.jpg in
 * the app's external Pictures directory. The request runs on OkHttp's own threads. A network
 * failure, a non-2xx reply and a write error all end in the fail callback, and a full copy ends in
 * the success callback, always posted to the main looper.
 */
package com.privalio.dxb.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.privalio.dxb.interfaces.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 启动页图片下载
 */
public class OkHttpUtils {

    /**
     * One client serves every call, so repeated downloads share its connection pool and threads.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    /**
     * 下载启动页图片到 外部Pictures/splash.jpg，结果在主线程回调
     */
    public static void getSplashBitmap(Context context, String imageUrl, final OnDownloadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final File target = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "splash.jpg");
        sClient.newCall(new Request.Builder().url(imageUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(listener::onDownloadFailListener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                // The output stream opens before the status check, so splash.jpg is created or
                // emptied even for a non-2xx reply; the delete below then removes it.
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                    if (response.isSuccessful()) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        ok = true;
                    }
                } catch (IOException e) {
                    LogUtils.e("OkHttpUtils", "splash------>" + e.getMessage());
                }
                // Any partial or empty file is removed, so a splash.jpg left by this call comes
                // only from a complete successful copy.
                if (!ok) {
                    target.delete();
                }
                handler.post(ok ? listener::onDownloadSuccessListener : listener::onDownloadFailListener);
            }
        });
    }
}

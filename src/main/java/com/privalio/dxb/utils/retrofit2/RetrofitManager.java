/*
 * Builds Retrofit instances for the app's back ends on demand. getRetrofit(String) creates a fresh
 * Retrofit around one shared OkHttpClient, which is built lazily on first use. The no-argument and
 * face variants only choose which Constants field supplies the base URL, and they read it at the
 * moment of the call.
 */
package com.privalio.dxb.utils.retrofit2;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.privalio.dxb.constants.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 实例工厂。所有实例共用一个 OkHttpClient；bean 的 JSON 转换用 fastjson 的
 * Retrofit2ConverterFactory(读取 @JSONField)，Observable 返回值由 RxJava2CallAdapterFactory 适配。
 * 每次调用按当时的基础地址新建 Retrofit，所以运行中修改 Constants 里的地址会立即生效。
 */
public class RetrofitManager {

    private static final int TIMEOUT_SECONDS = 30;

    /**
     * volatile is required for the double-checked lock; without it another thread could see a
     * non-null reference to a client that is not yet fully built.
     */
    private static volatile OkHttpClient sOkHttpClient;

    private RetrofitManager() {
    }

    private static OkHttpClient getOkHttpClient() {
        // The outer check skips the lock once the client exists. The inner check stops two threads
        // that both saw null from each building a client.
        if (sOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                if (sOkHttpClient == null) {
                    // Connect, read and write each get their own 30-second limit, and no limit
                    // covers the call as a whole, so one request can take longer than 30 seconds
                    // in total.
                    sOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sOkHttpClient;
    }

    /**
     * @param baseUrl 基础地址，须以 "/" 结尾
     * @return 指向 baseUrl 的 Retrofit
     */
    public static Retrofit getRetrofit(String baseUrl) {
        // Retrofit.Builder.baseUrl throws IllegalArgumentException when the URL is malformed or
        // its path does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 默认基础地址是 Constants.HOME_DATA_URL(首页数据等 funapi 接口所在的服务)，
     * 不是 Constants.BASE_SERVER_URL；以完整 @Url 发出的请求不受基础地址影响。
     *
     * @return 指向默认基础地址的 Retrofit
     */
    public static Retrofit getRetrofit() {
        // The Constants field is read on every call, which is what lets a change made at runtime
        // take effect.
        return getRetrofit(Constants.HOME_DATA_URL);
    }

    /**
     * @return 指向人脸核身后台(Constants.FACE_SERVER_URL)的 Retrofit
     */
    public static Retrofit getFaceRetrofit() {
        return getRetrofit(Constants.FACE_SERVER_URL);
    }
}

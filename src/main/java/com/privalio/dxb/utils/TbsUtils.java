/*
 * Configures and starts the Tencent X5 WebView core. It allows downloads on any network, sets
 * loader options, starts initialization with callbacks and registers a listener that logs download
 * and install progress. When view initialization fails and X5 cannot be loaded, it starts a core
 * download.
 */
package com.privalio.dxb.utils;

import com.privalio.dxb.application.BaseApplication;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;

public class TbsUtils {
    /**
     * 腾讯程序解析浏览器初始化
     */
    public static void initTbs() {
        // Lets the SDK download the X5 core over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        //初始化X5浏览器
        //在调用TBS初始化、创建WebView之前进行如下配置，以开启优化方案
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(BaseApplication.getContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                LogUtils.d("TAG", "678909876567890");
            }

            @Override
            public void onViewInitFinished(boolean success) {
                LogUtils.d("TAG", "678909876567890" + success);
                //x5内核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                if (!success && !QbSdk.canLoadX5(BaseApplication.getContext()) && !TbsDownloader.isDownloading()) {
                    TbsDownloader.startDownload(BaseApplication.getContext());
                }
            }
        });
        listenerX5();
    }

    /**
     * 设置x5内核监听
     */
    private static void listenerX5() {
        // The listener only logs; state codes and progress are passed through unchanged.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int stateCode) {
                LogUtils.d("TAG", "DownloadX5下载完成---->" + stateCode);
            }

            @Override
            public void onInstallFinish(int stateCode) {
                LogUtils.d("TAG", "InstallX5安装进度---->" + stateCode);
            }

            @Override
            public void onDownloadProgress(int progress) {
                LogUtils.d("TAG", "ProgressX5下载的进度---->" + progress);
            }
        });
    }
}

/*
 * Initialises the app process. It first separates WebView data per process. It then builds the
 * shared global WebView, wires its clients and the "android" script bridge, and starts loading the
 * base URL. Analytics, crash reporting, auth, chat SDKs and push start only if the stored
 * "isAgree" preference is true. The update checker is set up in every case. getContext and
 * getInstance expose the captured base context and this instance as statics.
 */
package com.privalio.dxb.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import cn.calvedex.updateapplibrary.model.UpdateConfig;
import cn.calvedex.updateapplibrary.util.AppUpdateUtils;

import com.privalio.dxb.R;
import com.privalio.dxb.chome.LzgWebChromeClient;
import com.privalio.dxb.chome.LzgWebViewClient;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.utils.AndroidInterface;
import com.privalio.dxb.utils.GlobalWebViewUtils;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.OkHttp3Connection;
import com.privalio.dxb.utils.SPUtils;
import com.privalio.dxb.utils.SensorsDataUtils;
import com.privalio.dxb.utils.SmallUtils;
import com.privalio.dxb.utils.TbsUtils;
import com.privalio.dxb.utils.UIUtils;
import com.privalio.dxb.utils.WeChatUtils;
import com.privalio.dxb.utils.WeWorkUtils;
import com.privalio.dxb.utils.WebUtils;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.core.RichAuth;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {

    public static String appID = Constants.RICH_AUTH_APP_ID;
    public static String appSecret = "YOUR_APP_SECRET";

    private static final String TAG = "BaseApplication";

    /**
     * This is assigned partway through onCreate, so getInstance() returns null to anything that
     * runs before that point.
     */
    private static BaseApplication sInstance;
    private static Context context;
    private int activityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        // This must run before the WebView below is created, because Android only accepts a data
        // directory suffix before the first WebView in the process exists.
        fixWebViewDataDirectoryBug();

        UIUtils.setCountdownComplete(false);
        UIUtils.setLoadComplete(false);

        // The WebView is preloaded at startup, so the page is already loading by the time a screen
        // shows it.
        WebView webView = GlobalWebViewUtils.getWebView();

        // getContext() is non-null here because attachBaseContext runs before onCreate.
        WebUtils.initWebSettings(getContext(), webView);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // These names are removed so that the only object visible to page script is the "android"
        // interface added below.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebChromeClient(LzgWebChromeClient.getInstance());
        webView.setWebViewClient(new LzgWebViewClient());

        // 仅调试包允许远程调试网页
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Page JavaScript reaches the AndroidInterface singleton through the global name
        // "android".
        webView.addJavascriptInterface(AndroidInterface.getInstance(), "android");

        String url = Constants.getBaseLoadUrl();
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);

        // This is set only after the WebView has started loading, so code triggered during that
        // setup sees a null getInstance().
        sInstance = this;

        // When the flag has never been stored, it defaults to false, so none of the SDKs in the
        // block below start until consent is saved.
        boolean isAgree = (boolean) SPUtils.get(this, "isAgree", false);
        LogUtils.d(TAG, "isAgree----->" + isAgree);

        if (isAgree) {

            SensorsDataUtils.initSensorsData(getContext());

            SensorsDataUtils.trackAppCrash();

            TbsUtils.initTbs();

            CrashReport.initCrashReport(getApplicationContext(), Constants.BUGLY_APP_ID, false);

            // The auth SDK gets a 20000 ms timeout. Success and failure are only logged, so
            // startup carries on either way.
            RichAuth.getInstance().init(context, appID, new InitCallback() {
                @Override
                public void onInitSuccess() {
                    LogUtils.d(TAG, "初始化成功");
                }

                @Override
                public void onInitFailure(String errMsg) {
                    LogUtils.d(TAG, "S------>" + errMsg);
                }
            }, 20000);

            SmallUtils.init(this);

            WeWorkUtils.registerWeWork(this);

            WeChatUtils.init(getApplicationContext());

            registerPush();
        }

        // 检测更新
        initUpdateMethod();
    }

    /**
     * 注册推送，设备 token 保存为 device_token（同意隐私协议后调用）
     */
    public void registerPush() {
        /*
          debug开关
         */
        XGPushConfig.enableDebug(this, false);
        //注册
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtils.d("TPush", "注册成功，设备token为：" + data);
                // On success the token is stored under "device_token". On failure an empty string
                // is stored instead, so the key exists after either callback.
                SPUtils.put(getContext(), "device_token", data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtils.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                SPUtils.put(getContext(), "device_token", "");
            }
        });
    }

    /***setDataDirectorySuffix可以解决多进程使用webview目录冲突，set函数需要传入一个目录后缀来区分不同进程的数据*/
    public void fixWebViewDataDirectoryBug() {
        // Application.getProcessName() only exists from API 28, so older versions keep the default
        // directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processAppName = getProcessName();
            // The main process is named after the package and keeps the default directory. Only
            // secondary processes get a suffix, which is their own process name.
            if (!getPackageName().equals(processAppName)) {
                WebView.setDataDirectorySuffix(processAppName);
            }
        }
    }

    /**
     * The update library is configured to download through OkHttp, with 30-second connect, read
     * and write timeouts and retries on connection failure.
     */
    private void initUpdateMethod() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true);

        AppUpdateUtils.init(this, new UpdateConfig()
                .setDebug(true)                                                     //设置debug模式
                .setDataSourceType(10)                                              //设置数据类型
                .setShowNotification(true)                                          //设置下载时候下发通知
                .setNotificationIconRes(R.mipmap.ic_launcher)                       //设置下载时候下发通知显示的Icon图标
                .setUiThemeType(AppUpdateUtils.UI_THEME_FH)                         //设置UI风格
                .setAutoDownloadBackground(false)                                   //设置静默下载
                .setNeedFileMD5Check(false)                                         //默认不需要校验下载文件MD5
                .setCustomDownloadConnectionCreator(new OkHttp3Connection.Creator(builder)));
    }

    /**
     * This returns the base context captured in attachBaseContext, or null if it is called before
     * that.
     */
    public static Context getContext() {
        return context;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The context is stored before the super call so that getContext() works from the earliest
        // point of onCreate.
        context = base;
        super.attachBaseContext(base);
    }
}

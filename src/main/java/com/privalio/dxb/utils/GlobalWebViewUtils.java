/*
 * Holds one app-wide WebView and a shared host Activity reference, both reached through static
 * holders.
 */
package com.privalio.dxb.utils;

import android.app.Activity;
import android.content.ContextWrapper;

import com.privalio.dxb.application.BaseApplication;
import com.tencent.smtt.sdk.WebView;

/**
 * 全局 WebView 工具类，单例模式
 */

public class GlobalWebViewUtils {

    /**
     * Static, so setHostActivity and clearHostActivity act on one value whichever instance calls
     * them.
     */
    private static Activity mHostActivity;

    private GlobalWebViewUtils(){

    }

    public static WebView getWebView(){
        return WebViewHolder.sGlobalWebView;
    }

    public static GlobalWebViewUtils getInstance(){
        return UtilsHolder.INSTANCE;
    }

    public void setHostActivity(Activity activity){
        mHostActivity = activity;
    }

    public Activity getHostActivity() {
        return mHostActivity;
    }

    public void clearHostActivity() {
        mHostActivity = null;
    }

    private static class UtilsHolder {
        public static final GlobalWebViewUtils INSTANCE = new GlobalWebViewUtils();
    }

    //采用ContextWrapper包装应用的 Context
    private static class WebViewHolder{
        /**
         * Created only when getWebView first loads this holder, and it wraps
         * BaseApplication.getContext() rather than any Activity.
         */
        private static final WebView sGlobalWebView = new WebView(new ContextWrapper(BaseApplication.getContext()));
    }
}

/*
 * Configures and tears down Tencent X5 WebView instances. Both init methods apply the same base
 * settings through initCommonSettings and differ only in zoom. The home page view has zoom
 * switched off, while the browsing view allows pinch zoom but hides the on-screen buttons.
 * clearWebView takes a view apart in a set order before it is dropped.
 */
package com.privalio.dxb.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView 的设置与释放。
 */
public class WebUtils {

    /**
     * 首页（全局 WebView）设置：启用 JS、DOM 存储、数据库，按默认缓存策略加载
     */
    public static void initWebSettings(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        // initCommonSettings returns the view's own settings object, so the zoom calls below apply
        // to the same view.
        WebSettings settings = initCommonSettings(webView);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
    }

    /**
     * 浏览页（第三方网页）设置：在首页设置的基础上允许缩放，隐藏缩放按钮
     */
    public static void initFirstWebSettings(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = initCommonSettings(webView);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    private static WebSettings initCommonSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        // A wide viewport together with overview mode makes pages honour their viewport meta tag
        // and start zoomed out to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // LOAD_DEFAULT serves cached responses according to their HTTP cache headers and goes to
        // the network otherwise.
        settings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        // 允许 https 页面加载 http 资源
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        return settings;
    }

    /**
     * 释放 WebView：停止加载、清空内容与历史、从父布局移除并销毁。null 时不做任何事
     */
    public static void clearWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // Loading stops first, so no page still arriving writes into the view while it is being
        // emptied.
        webView.stopLoading();
        // Replaces the current page with an empty document, so its content and scripts stop before
        // history is cleared.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        // The view is detached from its parent before destroy, because destroy is meant for a view
        // that is no longer in a layout.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }
}

/*
 * Reports events from the SDK's chrome callbacks to two optional listeners supplied by the host: a
 * load-progress listener passed at construction, and a file-chooser listener set later through the
 * setter. The progress listener is notified only the first time progress reaches 100, tracked by
 * one flag per instance. File-chooser requests go to the listener, or are answered with null when
 * none is set, so the page is never left waiting on the callback.
 */
package com.privalio.dxb.chome;

import android.net.Uri;

import com.privalio.dxb.interfaces.OnShowFileChooserListener;
import com.privalio.dxb.interfaces.OnWebViewLoadProgressListener;
import com.privalio.dxb.utils.LogUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class ThirdWebChromeClient extends WebChromeClient {
    private static final String TAG = "ThirdWebChromeClient";
    /**
     * 是否第一次加载百分之百的标志
     */
    private boolean isFirstHundred = true;

    /**
     * webview加载进度监听
     */
    private OnWebViewLoadProgressListener mOnWebViewLoadProgressListener;

    /**
     * Optional; when it is null, a file chooser request is answered at once with null instead of
     * opening a picker.
     */
    private OnShowFileChooserListener mOnShowFileChooserListener;

    /**
     * With this constructor no progress listener is held, so onProgressChanged only logs and
     * clears the flag.
     */
    public ThirdWebChromeClient() {
    }

    public ThirdWebChromeClient(OnWebViewLoadProgressListener onWebViewLoadProgressListener) {
        this.mOnWebViewLoadProgressListener = onWebViewLoadProgressListener;
    }

    /**
     * onShowFileChooser reads this field on each request, so calling the setter after construction
     * replaces the listener for the next request.
     */
    public void setOnShowFileChooserListener(OnShowFileChooserListener onShowFileChooserListener) {
        this.mOnShowFileChooserListener = onShowFileChooserListener;
    }


    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Every progress value is logged, not only the final one.
        LogUtils.d(TAG, "newProgress----》" + newProgress);
        // The flag is cleared even when no listener is set, so this instance can never notify
        // later; it is never reset, so a second page loaded through the same client after the
        // first 100 does not notify again.
        if (newProgress == 100 && isFirstHundred) {
            isFirstHundred = false;
            if (mOnWebViewLoadProgressListener != null) {
                /**网页是根据百分比进行加载的话，
                 * 这个返回onProgressChanged 的回调，进度为0%。50%。 100%，全部访问回调，只要判断是100%，然后第一次进行加载，之后就不执行*/
                mOnWebViewLoadProgressListener.onWebViewLoadProgressComplete(webView);
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (mOnShowFileChooserListener != null) {
            // The listener receives the callback and params unchanged; this class keeps no
            // reference to the callback afterwards.
            mOnShowFileChooserListener.onChooseFile(webView, filePathCallback, fileChooserParams);
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // This returns true even when no listener is set, which claims the request; it is then
        // cancelled above. When a listener is present, it must complete filePathCallback.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // The result is cancelled before returning, so the page's alert call is completed without
        // this class showing anything.
        jsResult.cancel();
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        // Prompts, confirms and console messages get the base class behaviour unchanged.
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsConfirm(webView, url, message, jsResult);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }
}

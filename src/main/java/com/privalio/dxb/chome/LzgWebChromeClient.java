/*
 * Receives progress, file-chooser, JavaScript dialog and console events from the Tencent X5
 * WebView, and turns the first full page load into app-wide state. When progress first reaches
 * 100, it stores isFirstStart as false and marks loading complete through UIUtils. It then either
 * recolours the status bar of a MainActivity host, or notifies the load-progress listener when the
 * host is a WebBrowsingActivity. Later loads reaching 100 only recolour a MainActivity host, after
 * an RxUtils timer. getInstance returns a shared instance, while the public constructor builds
 * separate instances with their own first-load flag.
 */
package com.privalio.dxb.chome;

import android.app.Activity;
import android.net.Uri;

import com.privalio.dxb.actities.MainActivity;
import com.privalio.dxb.actities.WebBrowsingActivity;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.interfaces.OnCountdownCompleteListener;
import com.privalio.dxb.interfaces.OnShowFileChooserListener;
import com.privalio.dxb.interfaces.OnWebViewLoadProgressListener;
import com.privalio.dxb.utils.GlobalWebViewUtils;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.RxUtils;
import com.privalio.dxb.utils.SPUtils;
import com.privalio.dxb.utils.UIUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class LzgWebChromeClient extends WebChromeClient {
    private static final String TAG = LzgWebChromeClient.class.getSimpleName();
    // True until the first page load reaches 100%
    private boolean isFirstHundred;
    /**
     * Null until setOnShowFileChooserListener is called; on the shared instance the last caller's
     * listener serves every WebView using it.
     */
    private OnShowFileChooserListener mOnShowFileChooserListener;
    /**
     * Null unless set; it is checked before use and called only on the first full load of a
     * WebBrowsingActivity host.
     */
    private OnWebViewLoadProgressListener mOnWebViewLoadProgressListener;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialisation ensures that creation happens once, even under concurrent calls.
     */
    private static class WebChromeClientHolder {
        public static final LzgWebChromeClient INSTANCE = new LzgWebChromeClient();
    }

    private LzgWebChromeClient() {
        this.isFirstHundred = true;
    }

    public static LzgWebChromeClient getInstance() {
        return WebChromeClientHolder.INSTANCE;
    }

    public void setOnShowFileChooserListener(OnShowFileChooserListener onShowFileChooserListener) {
        this.mOnShowFileChooserListener = onShowFileChooserListener;
    }

    public void setOnWebViewLoadProgressListener(OnWebViewLoadProgressListener onWebViewLoadProgressListener) {
        this.mOnWebViewLoadProgressListener = onWebViewLoadProgressListener;
    }

    /**
     * Creates an instance separate from the getInstance singleton, with its own first-load flag
     * set to true and the given listener already attached.
     */
    public LzgWebChromeClient(OnWebViewLoadProgressListener onWebViewLoadProgressListener) {
        this.isFirstHundred = true;
        this.mOnWebViewLoadProgressListener = onWebViewLoadProgressListener;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        LogUtils.d(TAG, "newProgress----》" + newProgress);
        // The flag makes this branch run once per instance; every later report of 100 goes to the
        // else-if branch instead.
        if (newProgress == 100 && this.isFirstHundred) {
            this.isFirstHundred = false;
            // Written before the host is checked, so this preference and the load-complete flag
            // are set even when getHostActivity returns null.
            SPUtils.put(BaseApplication.getContext(), "isFirstStart", false);
            UIUtils.setLoadComplete(true);
            Activity hostActivity = GlobalWebViewUtils.getInstance().getHostActivity();
            if (hostActivity != null && (hostActivity instanceof MainActivity)) {
                LogUtils.d(TAG, "加载完成----->1");
                ((MainActivity) hostActivity).updateStatusBarColor();
            } else if (hostActivity instanceof WebBrowsingActivity) {
                // A WebBrowsingActivity host is told only on this first load; later full loads
                // never reach this listener.
                if (this.mOnWebViewLoadProgressListener != null) {
                    this.mOnWebViewLoadProgressListener.onWebViewLoadProgressComplete(webView);
                }
            }
        } else if (newProgress == 100 && !this.isFirstHundred) {
            // On later full loads only a MainActivity host reacts, recolouring its status bar
            // after an RxUtils timer of 1; any other host gets nothing.
            final Activity hostActivity = GlobalWebViewUtils.getInstance().getHostActivity();
            if (hostActivity != null && (hostActivity instanceof MainActivity)) {
                // The lock covers only creating the timer; the callback runs later, outside it.
                synchronized (LzgWebChromeClient.class) {
                    final MainActivity mainActivity = (MainActivity) hostActivity;
                    RxUtils.timer(1, new OnCountdownCompleteListener() {
                        @Override
                        public void onCountdownComplete() {
                            LogUtils.d(LzgWebChromeClient.TAG, "加载完成----->2");
                            mainActivity.updateStatusBarColor();
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returns true whether or not a listener is set, telling the WebView this client owns the
        // chooser. The listener receives valueCallback and answers it; without a listener the
        // request is cancelled here, so the page's later choosers still open.
        if (this.mOnShowFileChooserListener != null) {
            this.mOnShowFileChooserListener.onChooseFile(webView, valueCallback, fileChooserParams);
            return true;
        }
        valueCallback.onReceiveValue(null);
        return true;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // The page's alert is answered at once by cancelling it, so this client shows no dialog
        // for it.
        jsResult.cancel();
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        // Prompts and confirms keep the base WebChromeClient handling unchanged.
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsConfirm(webView, url, message, jsResult);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Only logs the message with its line and source; returning the base result leaves default
        // console handling as it is.
        LogUtils.d(TAG, "consoleMessage----->" + consoleMessage.message() + "-- From line" + consoleMessage.lineNumber() + "of" + consoleMessage.sourceId());
        return super.onConsoleMessage(consoleMessage);
    }
}

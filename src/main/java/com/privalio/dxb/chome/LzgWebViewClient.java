/*
 * Decides where each navigation in a Tencent X5 WebView goes. App-scheme links are sent to
 * external apps through the host activity that GlobalWebViewUtils provides. Mobile-payment pages
 * are reloaded with a Referer header chosen by which referer constant appears in the URL, and
 * every other URL is loaded again in the same view. The checks in shouldOverrideUrlLoading run top
 * to bottom and the first match returns, so their order decides the outcome. Main-frame load
 * errors go to an optional OnWebViewLoadProgressListener, and certificate errors cancel the load.
 * The no-argument constructor also opens an append-mode writer on a time.txt file in the external
 * cache directory.
 */
package com.privalio.dxb.chome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.OnWebViewLoadProgressListener;
import com.privalio.dxb.utils.GlobalWebViewUtils;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.PackageUtils;
import com.privalio.dxb.utils.ToastUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * @desc:webview client
 */
public class LzgWebViewClient extends WebViewClient {

    private static final String TAG = "LzgWebViewClient";
    // 百度地图包名
    public static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap";
    // 高德地图包名
    public static final String AUTONAVI_PACKAGENAME = "com.autonavi.minimap";
    // 腾讯地图包名
    public static final String QQMAP_PACKAGENAME = "com.tencent.map";
    /**
     * Notified of main-frame load errors. It stays null when the no-argument constructor is used,
     * which is why each use is guarded by a null check.
     */
    private OnWebViewLoadProgressListener mOnWebViewLoadProgressListener;

    /**
     * Append-mode writer on time.txt, opened only by the no-argument constructor. It stays null if
     * opening fails or if the listener constructor builds the instance.
     */
    private BufferedWriter bw;
    private long startTime;
    private String startContent;

    /**
     * Opens the timing log in the app's external cache directory. It does not set a listener, so
     * error callbacks on instances built this way notify no one.
     */
    public LzgWebViewClient() {
        String pathTxt = BaseApplication.getContext().getExternalCacheDir().getAbsolutePath() + "/time.txt";
        File file = new File(pathTxt);
        // A failed creation is only printed. The FileWriter below still tries the same path, and
        // an IOException there is also only printed, leaving bw null.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Passing true opens the file in append mode, so text from earlier sessions is kept
            // rather than overwritten.
            FileWriter fileWriter = new FileWriter(pathTxt, true);
            bw = new BufferedWriter(fileWriter);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the listener and opens no log file, so bw remains null for instances created
     * through this constructor.
     */
    public LzgWebViewClient(OnWebViewLoadProgressListener onWebViewLoadProgressListener) {
        mOnWebViewLoadProgressListener = onWebViewLoadProgressListener;
    }

    /**
     * Returning true tells the WebView this client has taken the navigation and it must not load
     * the URL itself. Returning false lets the WebView proceed normally. Only the null check
     * returns false; the two custom schemes return whatever the superclass returns; every other
     * path returns true.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.d("加载地址", "urlStr---->" + url);
        // With no URL there is nothing to route, so the WebView's default handling applies.
        if (url == null) return false;
        // WhatsApp URI scheme协议地址
        if (url.startsWith("whatsapp://")) {
            // The external app is launched from the host activity rather than from the WebView's
            // context. When the package is missing, only a toast is shown. True is returned either
            // way, so the page never tries to load the scheme URL itself.
            Activity currentActivity = GlobalWebViewUtils.getInstance().getHostActivity();
            boolean isAlreadyInstall = PackageUtils.isAlreadyInstall(currentActivity, "com.whatsapp");
            if (isAlreadyInstall) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                currentActivity.startActivity(intent);
            } else {
                ToastUtils.show(currentActivity, "尚未安裝WhatsApp");
            }
            return true;
        }
        // 高德URI scheme协议地址
        if (url.startsWith("amapuri:")) {

            // Same install-check pattern as the messaging branch, keyed on the map package
            // constants. The URI reaches ACTION_VIEW unchanged, so any route parameters it carries
            // go to the map app as written.
            Activity currentActivity = GlobalWebViewUtils.getInstance().getHostActivity();
            boolean isAlreadyInstall = PackageUtils.isAlreadyInstall(currentActivity, AUTONAVI_PACKAGENAME);
            if (isAlreadyInstall) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                currentActivity.startActivity(intent);
            } else {
                ToastUtils.show(currentActivity, "尚未安裝高德地图APP");
            }
            return true;
        }
        // 百度URI scheme协议地址
        if (url.startsWith("bdapp:")) {

            Activity currentActivity = GlobalWebViewUtils.getInstance().getHostActivity();
            boolean isAlreadyInstall = PackageUtils.isAlreadyInstall(currentActivity, BAIDUMAP_PACKAGENAME);
            if (isAlreadyInstall) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                currentActivity.startActivity(intent);
            } else {
                ToastUtils.show(currentActivity, "尚未安裝百度地图APP");
            }

            return true;
        }
        // 腾讯URI scheme协议地址
        if (url.startsWith("qqmap:")) {

            Activity currentActivity = GlobalWebViewUtils.getInstance().getHostActivity();
            boolean isAlreadyInstall = PackageUtils.isAlreadyInstall(currentActivity, QQMAP_PACKAGENAME);
            if (isAlreadyInstall) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                currentActivity.startActivity(intent);
            } else {
                ToastUtils.show(currentActivity, "尚未安裝腾讯地图APP");
            }
            return true;
        }
        /**
         * 微信、支付宝、电话、短信链接交给系统处理
         */
        try {
            // Unlike the branches above, these schemes get no install check. If startActivity
            // finds no handler, the ActivityNotFoundException it throws lands in the catch below.
            if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("tel:") || url.startsWith("sms:")) {
                LogUtils.d(TAG, "进入了----》");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                Activity currentActivity = GlobalWebViewUtils.getInstance().getHostActivity();
                currentActivity.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // No app opens the link: the page stays and the user is told, instead of an error page.
            ToastUtils.show(view.getContext(), "尚未安裝可打开该链接的APP");
            return true;
        }
        // These two prefixes skip the fallback loadUrl at the end of this method and let the
        // superclass decide. The WebView then handles them as it would without this client.
        if (url.startsWith("cmbmobilebank:") || url.startsWith("customjsbridge")) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // 微信支付：按来源带上对应的 Referer 重新加载
        if (url.startsWith("https://wx.tenpay.com") || url.startsWith("https://payapp.weixin.qq.com")) {

            // Each referer block below follows one pattern. It URL-encodes the constant, looks for
            // the raw or encoded form anywhere in the URL, stops the current load and reloads the
            // same URL with that constant as Referer. The encoded form is needed because a return
            // address passed as a query parameter has its colon and slashes written as %3A and
            // %2F. The first matching block wins, so a URL carrying two constants gets the earlier
            // one's header.
            LogUtils.d(TAG, "进入微信支付");
            String as_encode = URLEncoder.encode(Constants.AS_REFERER);
            LogUtils.d(TAG, "转换encode----->" + as_encode);
            if (url.contains(as_encode) || url.contains(Constants.AS_REFERER)) {
                LogUtils.d(TAG, "安盛微信支付");
                // Stopping first means the header-bearing reload replaces the navigation in
                // progress instead of running alongside it.
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.AS_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }
            // From here on, each block is the same check with another constant. Only the matched
            // constant and the header value differ.
            String zh_encode = URLEncoder.encode(Constants.ZH_REFERER);
            LogUtils.d(TAG, "转换zh_encode----->" + zh_encode);
            if (url.contains(zh_encode) || url.contains(Constants.ZH_REFERER)) {
                LogUtils.d(TAG, "众华微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.ZH_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }
            String ht_encode = URLEncoder.encode(Constants.HT_REFERER);
            LogUtils.d(TAG, "转换ht_encode----->" + ht_encode);
            if (url.contains(ht_encode) || url.contains(Constants.HT_REFERER)) {
                LogUtils.d(TAG, "众华微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.HT_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }

            String tp_encode = URLEncoder.encode(Constants.TP_REFERER);
            LogUtils.d(TAG, "转换tp_encode----->" + tp_encode);
            if (url.contains(tp_encode) || url.contains(Constants.TP_REFERER)) {
                LogUtils.d(TAG, "众华微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.TP_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }
            String dd_encode = URLEncoder.encode(Constants.DD_REFERER);
            LogUtils.d(TAG, "转换dd_encode----->" + dd_encode);
            if (url.contains(dd_encode) || url.contains(Constants.DD_REFERER)) {
                LogUtils.d(TAG, "众华微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.DD_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }

            String lb_encode = URLEncoder.encode(Constants.LB_REFERER);
            LogUtils.d(TAG, "转换lb_encode----->" + lb_encode);
            if (url.contains(lb_encode) || url.contains(Constants.LB_REFERER)) {
                LogUtils.d(TAG, "众华微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.LB_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }
            String za_encode = URLEncoder.encode(Constants.ZA_REFERER);
            LogUtils.d(TAG, "转换za_encode----->" + za_encode);
            if (url.contains(za_encode) || url.contains(Constants.ZA_REFERER)) {
                LogUtils.d(TAG, "众华微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.ZA_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }
            String dhj_encode = URLEncoder.encode(Constants.DHJ_REFERER);
            LogUtils.d(TAG, "转换dhj_encode----->" + dhj_encode);
            if (url.contains(dhj_encode) || url.contains(Constants.DHJ_REFERER)) {
                LogUtils.d(TAG, "众华微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.DHJ_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }

            String hg_encode = URLEncoder.encode(Constants.HG_REFERER);
            LogUtils.d(TAG, "转换hg_encode----->" + hg_encode);
            // URLEncoder writes hex escapes in uppercase, such as %3A. A URL may carry them in
            // lowercase (%3a), so a lowercased copy is matched as well. Lowercasing also folds any
            // capitals in the constant itself.
            String hg_encode_lowercase = hg_encode.toLowerCase();
            if (url.contains(hg_encode) || url.contains(Constants.HG_REFERER)
                    || url.contains(hg_encode_lowercase)) {
                LogUtils.d(TAG, "华贵微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.HG_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }

            String ygrs_encode = URLEncoder.encode(Constants.YGRS_REFERER);
            LogUtils.d(TAG, "转换ygrs_encode----->" + ygrs_encode);
            if (url.contains(ygrs_encode) || url.contains(Constants.YGRS_REFERER)) {
                LogUtils.d(TAG, "阳光人寿微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.YGRS_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }
            String zjbx_encode = URLEncoder.encode(Constants.ZJBX_REFERER);
            LogUtils.d(TAG, "转换zjbx_referer----->" + zjbx_encode);
            if (url.contains(zjbx_encode) || url.contains(Constants.ZJBX_REFERER)) {
                LogUtils.d(TAG, "阳光人寿微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.ZJBX_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }

            String pa_encode = URLEncoder.encode(Constants.PA_REFERER);
            LogUtils.d(TAG, "转换pa_referer----->" + pa_encode);
            LogUtils.d(TAG, "转换pa_referer----->" + url);
            if (url.contains(pa_encode) || url.contains(Constants.PA_REFERER)) {
                LogUtils.d(TAG, "阳光人寿微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.PA_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }
            String zgrmrs_encode = URLEncoder.encode(Constants.ZGRMRS_REFERER);
            LogUtils.d(TAG, "转换zgrmrs_referer----->" + zgrmrs_encode);
            LogUtils.d(TAG, "转换zgrmrs_referer----->" + url);
            // Besides the constant, a fixed host substring also selects this branch. The header
            // sent is a fixed literal, not the constant that was matched.
            if (url.contains(zgrmrs_encode) || url.contains(Constants.ZGRMRS_REFERER) || url.contains("pay.picclife.cn")) {
                LogUtils.d(TAG, "阳光人寿微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", "https://paytest.picclife.cn");
                view.loadUrl(url, extraHeaders);
                return true;
            }

            String my_encode = URLEncoder.encode(Constants.MY_REFERER);
            LogUtils.d(TAG, "转换my_referer----->" + my_encode);
            LogUtils.d(TAG, "转换my_referer----->" + url);
            // Same lowercase fallback as above, for URLs whose escapes are written in lowercase.
            String my_lowercase = my_encode.toLowerCase();
            if (url.contains(my_encode) || url.contains(Constants.MY_REFERER)
                    || url.contains(my_lowercase)) {
                LogUtils.d(TAG, "阳光人寿微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.MY_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }

            String zy_encode = URLEncoder.encode(Constants.ZY_REFERER);
            LogUtils.d(TAG, "转换zy_referer----->" + zy_encode);
            LogUtils.d(TAG, "转换zy_referer----->" + url);
            String zy_lowercase = zy_encode.toLowerCase();
            if (url.contains(zy_encode) || url.contains(Constants.ZY_REFERER)
                    || url.contains(zy_lowercase)) {
                LogUtils.d(TAG, "ZY微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.ZY_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }

            String fhql_encode = URLEncoder.encode(Constants.FHQL_REFERER);
            LogUtils.d(TAG, "转换fhql_referer----->" + fhql_encode);
            LogUtils.d(TAG, "转换fhql_referer----->" + url);
            String fhql_lowercase = fhql_encode.toLowerCase();
            if (url.contains(fhql_encode) || url.contains(Constants.FHQL_REFERER)
                    || url.contains(fhql_lowercase)) {
                LogUtils.d(TAG, "泛华麒麟微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.FHQL_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }

            String tk_encode = URLEncoder.encode(Constants.TK_REFERER);
            LogUtils.d(TAG, "转换tk_referer----->" + tk_encode);
            LogUtils.d(TAG, "转换tk_referer----->" + url);
            String tk_lowercase = tk_encode.toLowerCase();
            if (url.contains(tk_encode) || url.contains(Constants.TK_REFERER)
                    || url.contains(tk_lowercase)) {
                LogUtils.d(TAG, "泰康微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.TK_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }

            String tpyjk_encode = URLEncoder.encode(Constants.TPYJK_REFERER);
            LogUtils.d(TAG, "转换tpyjk_referer----->" + tpyjk_encode);
            LogUtils.d(TAG, "转换tpyjk_referer----->" + url);
            String tpyjk_lowercase = tpyjk_encode.toLowerCase();
            // This test matches any URL that starts with the second payment host, whatever referer
            // it carries. Blocks after it therefore only ever see URLs from the first host. It
            // checks the raw constant and the lowercased encoded form, not the uppercase encoded
            // one.
            if (url.startsWith("https://payapp.weixin.qq.com") || url.contains("h-h5api.cpic.com.cn")
                    || url.contains(Constants.TPYJK_REFERER)
                    || url.contains(tpyjk_lowercase)) {
                LogUtils.d(TAG, "泛华麒麟微信支付");
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", Constants.TPYJK_REFERER);
                view.loadUrl(url, extraHeaders);
                return true;
            }


            String rhsf_encode = URLEncoder.encode(Constants.RHSF_REFERER);
            LogUtils.d(TAG, "转换rhsf_referer----->" + rhsf_encode);
            LogUtils.d(TAG, "转换trhsf_referer----->" + url);
            String rhsf_lowercase = rhsf_encode.toLowerCase();
            // Selected by a host substring or by the constant. Here the URL itself may also be
            // rewritten before the reload.
            if (url.contains("merchant-pay.example") || url.contains(Constants.RHSF_REFERER)
                    || url.contains(rhsf_lowercase)) {
                LogUtils.d(TAG, "融合首付微信支付");
                // 没有要替换的域名时按原地址加载
                String replace = url;
                // Each replacement swaps one source host for the gateway host and leaves the
                // scheme, path and query as they were. For example, a URL on the production host
                // keeps everything after the host, and only the host text changes.
                if (url.contains("om-uat.merchant-pay.example")) {
                    replace = url.replace("om-uat.merchant-pay.example", "mergepay.gateway-host.example");
                    LogUtils.d(TAG, "replace----->" + replace);
                }
                if (url.contains("om.merchant-pay.example")) {
                    replace = url.replace("om.merchant-pay.example", "mergepay.gateway-host.example");
                    LogUtils.d(TAG, "replace----->" + replace);
                }
                view.stopLoading();
                Map<String, String> extraHeaders = new HashMap<String, String>();
                // The header names the gateway host that the URL now points to, not the matched
                // constant.
                extraHeaders.put("Referer", "https://mergepay.gateway-host.example");
                view.loadUrl(replace, extraHeaders);
                return true;
            }
        }

        // Reached by every other URL, including payment-host URLs that matched no referer block.
        // They load in the same view without extra headers, and returning true keeps the WebView
        // from loading them a second time.
        view.loadUrl(url);
        return true;
    }

    /**
     * Adds no routing of its own. The scheme and payment handling in the string overload applies
     * only when that overload is the one invoked.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {


        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Returning the superclass result, which is null by default, lets the WebView fetch the
     * resource itself without substitution.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Logs a fixed message for each request, without the URL, then lets the WebView fetch the
     * resource normally.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Log.d("WebViewResources", "Loading resource111: ");
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Pass-through. Load progress is not reported to the listener here; the listener hears only
     * about errors.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
    }

    /**
     * Pass-through. No completion signal is sent to the listener when a page finishes.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * Cancelling rather than proceeding means a resource with an invalid certificate is not loaded
     * and the page gets no content from it.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // 证书错误时停止加载
        sslErrorHandler.cancel();
    }

    private void getCookies(String url) {
        CookieManager.getInstance().getCookie(url);
    }

    /**
     * Pass-through. Login requests get the WebView's default handling.
     */
    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    /**
     * From API 23 on, this older callback returns without logging or notifying. Errors are then
     * handled in the request-based overload below, so one failure does not reach the listener
     * twice.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (Build.VERSION.SDK_INT >= 23) {
            return;
        }

        // The log line prints the error code, its description and the failing URL in that order.
        LogUtils.d(TAG, "i----->" + errorCode + "---s----->" + description + "---s1------" + failingUrl);
        // This older callback gets no frame information, so every error it receives is treated as
        // a page load error.
        if (null != mOnWebViewLoadProgressListener) {
            mOnWebViewLoadProgressListener.onWebViewLoadError();
        }
    }

    /**
     * Logs every failure with its description and URL. The listener is notified only for
     * main-frame requests.
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        LogUtils.d(TAG, "i----->" + error.getDescription().toString() + ":" + request.getUrl());


        // A failed sub-resource such as an image or script is only logged. It is not reported as a
        // page load error, so the page it belongs to can still be shown.
        if (request.isForMainFrame()) {
            if (null != mOnWebViewLoadProgressListener) {
                mOnWebViewLoadProgressListener.onWebViewLoadError();
            }
        }
    }

    /**
     * Pass-through. Nothing is signalled when the new page first becomes visible.
     */
    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        super.onPageCommitVisible(webView, url);
    }

    /**
     * Left empty without calling super, so each resource load triggers nothing in this client.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
    }
}

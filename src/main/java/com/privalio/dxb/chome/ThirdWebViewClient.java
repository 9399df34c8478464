/*
 * Routes navigations inside the SDK's WebView. Links with app schemes are handed to other apps
 * through ACTION_VIEW intents. Payment pages on two fixed hosts are reloaded with a Referer
 * header, chosen by which referer constant appears in the URL, and URLs matching no rule are
 * loaded back into the same WebView. It also cancels loads that hit certificate errors and passes
 * main-frame load failures to the optional progress listener given at construction. The routing
 * sits in shouldOverrideUrlLoading(WebView, String); most other overrides defer to the base class.
 */
package com.privalio.dxb.chome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.OnWebViewLoadProgressListener;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.PackageUtils;
import com.privalio.dxb.utils.ToastUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLEncoder;
import java.util.HashMap;

public class ThirdWebViewClient extends WebViewClient {
    private static final String TAG = "LzgWebViewClient";
    /**
     * Package names checked for installation before the amapuri:, bdapp: and qqmap: intents are
     * started.
     */
    public static final String QQMAP_PACKAGENAME = "com.tencent.map";
    public static final String AUTONAVI_PACKAGENAME = "com.autonavi.minimap";
    public static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap";
    /**
     * Stays null with the no-argument constructor; both onReceivedError overloads check for null
     * before calling it.
     */
    private OnWebViewLoadProgressListener mOnWebViewLoadProgressListener;

    public ThirdWebViewClient() {
    }

    /**
     * This class only ever calls onWebViewLoadError on the listener; ThirdWebChromeClient is the
     * one that calls onWebViewLoadProgressComplete.
     */
    public ThirdWebViewClient(OnWebViewLoadProgressListener onWebViewLoadProgressListener) {
        this.mOnWebViewLoadProgressListener = onWebViewLoadProgressListener;
    }

    /**
     * 处理页面内跳转的url，第三方APP协议交给外部应用打开，微信支付页带上Referer重新加载
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String urlStr) {
        LogUtils.d("加载地址", "urlStr---->" + urlStr);
        // A null URL returns false and leaves the load to the WebView. Every later branch returns
        // true, except the cmbmobilebank:/customjsbridge one.
        if (urlStr == null) return false;


        /**
         * WhatsApp跳转
         */
        if (urlStr.startsWith("whatsapp://")) {
            // Each app-scheme branch casts the WebView's context to Activity, so the WebView must
            // be built with an Activity context. Unlike the later scheme block, these casts and
            // startActivity calls are not inside a try.
            Activity activity = (Activity) webView.getContext();
            // If the package is missing, a toast is shown and the URL is still consumed by
            // returning true, so the WebView never tries to load the scheme itself.
            if (PackageUtils.isAlreadyInstall(activity, "com.whatsapp")) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                activity.startActivity(in);
            } else {
                ToastUtils.show(activity, "尚未安裝WhatsApp");
            }
            return true;
        }

        /**
         * 高德APP跳转
         */
        if (urlStr.startsWith("amapuri:")) {
            // Same install check, intent and toast as the block above, keyed to
            // AUTONAVI_PACKAGENAME; the bdapp: and qqmap: blocks below repeat it with their own
            // constants.
            Activity activity = (Activity) webView.getContext();
            if (PackageUtils.isAlreadyInstall(activity, AUTONAVI_PACKAGENAME)) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                activity.startActivity(in);
            } else {
                ToastUtils.show(activity, "尚未安裝高德地图APP");
            }
            return true;
        }

        /**
         * 百度APP跳转
         */
        if (urlStr.startsWith("bdapp:")) {
            Activity activity = (Activity) webView.getContext();
            if (PackageUtils.isAlreadyInstall(activity, BAIDUMAP_PACKAGENAME)) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                activity.startActivity(in);
            } else {
                ToastUtils.show(activity, "尚未安裝百度地图APP");
            }
            return true;
        }

        /**
         * QQAPP跳转
         */
        if (urlStr.startsWith("qqmap:")) {
            Activity activity = (Activity) webView.getContext();
            if (PackageUtils.isAlreadyInstall(activity, QQMAP_PACKAGENAME)) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                activity.startActivity(in);
            } else {
                ToastUtils.show(activity, "尚未安裝腾讯地图APP");
            }
            return true;
        }

        // Starting the activity can throw, for example when no installed app handles the scheme.
        // The user is then told and the page stays, instead of the WebView loading the scheme.
        try {
            // These four schemes are started without an install check. Whether any app can handle
            // them is only learned from the exception thrown by startActivity.
            if (urlStr.startsWith("weixin://") || urlStr.startsWith("alipays://")
                    || urlStr.startsWith("tel:") || urlStr.startsWith("sms:")) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                Activity activity = (Activity) webView.getContext();
                activity.startActivity(in);
                return true;
            }
        } catch (Exception e) {
            // Uses the context directly, without the Activity cast, so a failed cast inside the
            // try also ends up in this catch.
            ToastUtils.show(webView.getContext(), "尚未安裝可打开该链接的APP");
            return true;
        }
        /**
         * 招商银行支付url调用
         */
        if (urlStr.startsWith("cmbmobilebank:") || urlStr.startsWith("customjsbridge")) {
            // These are handed to the base class, so its default decision is returned instead of
            // the reload at the end of this method.
            return super.shouldOverrideUrlLoading(webView, urlStr);
        }
        /**
         * 微信支付页面需带上Referer头重新加载
         */
        if (urlStr.startsWith("https://wx.tenpay.com") || urlStr.startsWith("https://payapp.weixin.qq.com")) {
            // URLs on both payment hosts are checked against the referer constants below in order,
            // and the first one found in the URL wins. A URL holding two referers therefore gets
            // the earlier one.
            LogUtils.d(TAG, "进入微信支付");

            String as_encode = URLEncoder.encode(Constants.AS_REFERER);
            LogUtils.d(TAG, "转换encode----->" + as_encode);
            // 当url地址存在当前值的时候
            boolean asb = urlStr.contains(as_encode) || urlStr.contains(Constants.AS_REFERER);
            if (asb) {
                LogUtils.d(TAG, "安盛微信支付");
                // Stopping first ends the navigation in progress, and returning true keeps the
                // WebView from continuing the original request, so the load that goes on is the
                // one carrying the Referer header.
                webView.stopLoading();// 先结束当前加载
                // A fresh header map is built for each load, and Referer is the only header it
                // holds.
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.AS_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }

            // Each remaining referer repeats these steps and is tried only when every earlier
            // constant was absent from the URL.
            String zh_encode = URLEncoder.encode(Constants.ZH_REFERER);
            LogUtils.d(TAG, "转换zh_encode----->" + zh_encode);
            boolean zhb = urlStr.contains(zh_encode) || urlStr.contains(Constants.ZH_REFERER);
            if (zhb) {
                LogUtils.d(TAG, "众华微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.ZH_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String ht_encode = URLEncoder.encode(Constants.HT_REFERER);
            LogUtils.d(TAG, "转换ht_encode----->" + ht_encode);
            boolean htb = urlStr.contains(ht_encode) || urlStr.contains(Constants.HT_REFERER);
            if (htb) {
                LogUtils.d(TAG, "众华微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.HT_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String tp_encode = URLEncoder.encode(Constants.TP_REFERER);
            LogUtils.d(TAG, "转换tp_encode----->" + tp_encode);
            boolean tpb = urlStr.contains(tp_encode) || urlStr.contains(Constants.TP_REFERER);
            if (tpb) {
                LogUtils.d(TAG, "众华微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.TP_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String dd_encode = URLEncoder.encode(Constants.DD_REFERER);
            LogUtils.d(TAG, "转换dd_encode----->" + dd_encode);
            boolean ddb = urlStr.contains(dd_encode) || urlStr.contains(Constants.DD_REFERER);
            if (ddb) {
                LogUtils.d(TAG, "众华微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.DD_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String lb_encode = URLEncoder.encode(Constants.LB_REFERER);
            LogUtils.d(TAG, "转换lb_encode----->" + lb_encode);
            boolean lbb = urlStr.contains(lb_encode) || urlStr.contains(Constants.LB_REFERER);
            if (lbb) {
                LogUtils.d(TAG, "众华微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.LB_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String za_encode = URLEncoder.encode(Constants.ZA_REFERER);
            LogUtils.d(TAG, "转换za_encode----->" + za_encode);
            boolean zab = urlStr.contains(za_encode) || urlStr.contains(Constants.ZA_REFERER);
            if (zab) {
                LogUtils.d(TAG, "众华微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.ZA_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String dhj_encode = URLEncoder.encode(Constants.DHJ_REFERER);
            LogUtils.d(TAG, "转换dhj_encode----->" + dhj_encode);
            boolean dhjb = urlStr.contains(dhj_encode) || urlStr.contains(Constants.DHJ_REFERER);
            if (dhjb) {
                LogUtils.d(TAG, "众华微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.DHJ_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String hg_encode = URLEncoder.encode(Constants.HG_REFERER);
            LogUtils.d(TAG, "转换hg_encode----->" + hg_encode);
            // Lowercasing the encoded form also matches URLs whose escapes use lowercase hex, such
            // as %3a%2f%2f instead of %3A%2F%2F. It lowercases every other letter of the referer
            // too, so this third test can match where the first two do not.
            String hg_encode_toLowerCase = hg_encode.toLowerCase();
            boolean hgb = urlStr.contains(hg_encode) || urlStr.contains(Constants.HG_REFERER) || urlStr.contains(hg_encode_toLowerCase);
            if (hgb) {
                LogUtils.d(TAG, "华贵微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.HG_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String ygrs_encode = URLEncoder.encode(Constants.YGRS_REFERER);
            LogUtils.d(TAG, "转换ygrs_encode----->" + ygrs_encode);
            boolean ygrsb = urlStr.contains(ygrs_encode) || urlStr.contains(Constants.YGRS_REFERER);
            if (ygrsb) {
                LogUtils.d(TAG, "阳光人寿微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.YGRS_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String zjbx_encode = URLEncoder.encode(Constants.ZJBX_REFERER);
            LogUtils.d(TAG, "转换zjbx_referer----->" + zjbx_encode);
            boolean zjbxb = urlStr.contains(zjbx_encode) || urlStr.contains(Constants.ZJBX_REFERER);
            if (zjbxb) {
                LogUtils.d(TAG, "阳光人寿微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.ZJBX_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String pa_encode = URLEncoder.encode(Constants.PA_REFERER);
            LogUtils.d(TAG, "转换pa_referer----->" + pa_encode);
            // From this branch on, the full URL is logged as well as the encoded referer.
            LogUtils.d(TAG, "转换pa_referer----->" + urlStr);
            boolean pab = urlStr.contains(pa_encode) || urlStr.contains(Constants.PA_REFERER);
            if (pab) {
                LogUtils.d(TAG, "阳光人寿微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.PA_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String zgrmrs_encode = URLEncoder.encode(Constants.ZGRMRS_REFERER);
            LogUtils.d(TAG, "转换zgrmrs_referer----->" + zgrmrs_encode);
            LogUtils.d(TAG, "转换zgrmrs_referer----->" + urlStr);
            boolean zgrmrs = urlStr.contains(zgrmrs_encode) || urlStr.contains(Constants.ZGRMRS_REFERER);
            if (zgrmrs) {
                LogUtils.d(TAG, "阳光人寿微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.ZGRMRS_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String my_encode = URLEncoder.encode(Constants.MY_REFERER);
            LogUtils.d(TAG, "转换my_referer----->" + my_encode);
            LogUtils.d(TAG, "转换my_referer----->" + urlStr);
            // Same three-form test as the HG_REFERER branch; the ZY, FHQL and TK branches below
            // use it too.
            String my_toLowerCase = my_encode.toLowerCase();
            boolean my = urlStr.contains(my_encode) || urlStr.contains(Constants.MY_REFERER) || urlStr.contains(my_toLowerCase);
            if (my) {
                LogUtils.d(TAG, "阳光人寿微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.MY_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String zy_encode = URLEncoder.encode(Constants.ZY_REFERER);
            LogUtils.d(TAG, "转换zy_referer----->" + zy_encode);
            LogUtils.d(TAG, "转换zy_referer----->" + urlStr);
            String zy_toLowerCase = zy_encode.toLowerCase();
            boolean zy = urlStr.contains(zy_encode) || urlStr.contains(Constants.ZY_REFERER) || urlStr.contains(zy_toLowerCase);
            if (zy) {
                LogUtils.d(TAG, "ZY微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.ZY_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String fhql_encode = URLEncoder.encode(Constants.FHQL_REFERER);
            LogUtils.d(TAG, "转换fhql_referer----->" + fhql_encode);
            LogUtils.d(TAG, "转换fhql_referer----->" + urlStr);
            String fhql_toLowerCase = fhql_encode.toLowerCase();
            boolean fhql = urlStr.contains(fhql_encode) || urlStr.contains(Constants.FHQL_REFERER) || urlStr.contains(fhql_toLowerCase);
            if (fhql) {
                LogUtils.d(TAG, "示例平台微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.FHQL_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String tk_encode = URLEncoder.encode(Constants.TK_REFERER);
            LogUtils.d(TAG, "转换tk_referer----->" + tk_encode);
            LogUtils.d(TAG, "转换tk_referer----->" + urlStr);
            String tk_toLowerCase = tk_encode.toLowerCase();
            boolean tk = urlStr.contains(tk_encode) || urlStr.contains(Constants.TK_REFERER) || urlStr.contains(tk_toLowerCase);
            if (tk) {
                LogUtils.d(TAG, "泰康微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.TK_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            String tpyjk_encode = URLEncoder.encode(Constants.TPYJK_REFERER);
            LogUtils.d(TAG, "转换tpyjk_referer----->" + tpyjk_encode);
            LogUtils.d(TAG, "转换tpyjk_referer----->" + urlStr);
            String tpyjk_toLowerCase = tpyjk_encode.toLowerCase();
            boolean tpyjk = urlStr.startsWith("https://payapp.weixin.qq.com") || urlStr.contains("h-h5api.cpic.com.cn") || urlStr.contains(Constants.TPYJK_REFERER) || urlStr.contains(tpyjk_toLowerCase);
            if (tpyjk) {
                LogUtils.d(TAG, "示例平台微信支付");
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                map.put("Referer", Constants.TPYJK_REFERER);
                webView.loadUrl(urlStr, map);// 再使用带Referer头的url进行加载
                return true;
            }
            // Only wx.tenpay.com URLs can get this far, since the previous test takes every
            // remaining payapp.weixin.qq.com URL.
            String rhsf_encode = URLEncoder.encode(Constants.RHSF_REFERER);
            LogUtils.d(TAG, "转换rhsf_referer----->" + rhsf_encode);
            LogUtils.d(TAG, "转换trhsf_referer----->" + urlStr);
            String rhsf_toLowerCase = rhsf_encode.toLowerCase();
            // Matches when the URL names the merchant.example host, contains the raw referer, or
            // contains the lowercased encoded referer.
            boolean rhsf = urlStr.contains("merchant.example") || urlStr.contains(Constants.RHSF_REFERER) || urlStr.contains(rhsf_toLowerCase);
            if (rhsf) {
                LogUtils.d(TAG, "融合首付微信支付");
                // 把支付域名换成聚合支付域名后再加载
                // 没有要替换的域名时按原地址加载
                String replace = urlStr;
                if (urlStr.contains("om-uat.merchant.example")) {
                    replace = urlStr.replace("om-uat.merchant.example", "pay.checkout.example");
                    LogUtils.d(TAG, "replace----->" + replace);
                }
                if (urlStr.contains("om.merchant.example")) {
                    replace = urlStr.replace("om.merchant.example", "pay.checkout.example");
                    LogUtils.d(TAG, "replace----->" + replace);
                }
                webView.stopLoading();// 先结束当前加载
                HashMap<String, String> map = new HashMap<>();
                // The Referer here is a fixed origin rather than a referer constant; it matches
                // the host swapped in above.
                map.put("Referer", "https://pay.checkout.example");
                webView.loadUrl(replace, map);// 再使用带Referer头的url进行加载
                return true;
            }
        }
        // Any URL that reaches this point is loaded in this same WebView, including a
        // wx.tenpay.com URL with no known referer. Returning true means the client has taken over
        // that navigation.
        webView.loadUrl(urlStr);
        return true;
    }

    /**
     * sdk >= 21的版本在拦截跳转之前调用。
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // The request-based variant is not routed here; it simply returns the base class result.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    /**
     * 资源请求拦截，交由父类处理
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return super.shouldInterceptRequest(webView, url);
    }

    /**
     * 作用于资源请求之前，如果返回非空的WebResourceResponse，则直接使用该 Response.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // No response is built in either overload, so every resource request goes through the base
        // class.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    /**
     * 页面加载结束时的回调
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    /**
     * 证书有错误时取消加载
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The handler is cancelled whatever the error type, so any certificate problem stops that
        // load. No listener is notified from here.
        sslErrorHandler.cancel();
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        super.onReceivedLoginRequest(webView, realm, account, args);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    /**
     * 处理http error问题，仅在sdk < 23时通知
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // On API 23 and later this overload returns at once, and reporting is left to the
        // request-based overload below, which passes on only main-frame failures.
        if (Build.VERSION.SDK_INT >= 23) {
            return;
        }
        // The listener gets no error code, description or URL, only the fact that a load failed.
        if (mOnWebViewLoadProgressListener != null) {
            mOnWebViewLoadProgressListener.onWebViewLoadError();
        }
    }

    /**
     * 仅当isForMainFrame()对应的为true的时候才有效
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Errors from every frame are logged, but only main-frame ones reach the listener. A
        // failed image or script inside the page is only logged.
        LogUtils.d(TAG, "i----->" + webResourceError.getDescription().toString() + ":" + webResourceRequest.getUrl());
        if (webResourceRequest.isForMainFrame()) {
            if (mOnWebViewLoadProgressListener != null) {
                mOnWebViewLoadProgressListener.onWebViewLoadError();
            }
        }
    }

    /**
     * Left empty, so resource loads are neither logged nor passed to the base class.
     */
    @Override
    public void onLoadResource(WebView webView, String url) {
    }

    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        super.onPageCommitVisible(webView, url);
    }

}

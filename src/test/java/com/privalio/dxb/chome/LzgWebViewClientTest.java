/*
 * Tests drive the global WebView's client directly through shouldOverrideUrlLoading,
 * onReceivedSslError and onReceivedError. They then check what the activity started, the latest
 * toast, and the URL and headers the page last loaded. MainScreenRule supplies the activity, the
 * page and its idle and install helpers. navigate reads the client from GlobalWebViewUtils on
 * every call, so it always acts on the client currently set on the shared WebView. The cases cover
 * handing app schemes to apps, ACTION_VIEW schemes, in-place loads, Referer choice for pay pages
 * and which errors reach OnWebViewLoadProgressListener.
 */
package com.privalio.dxb.chome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.OnWebViewLoadProgressListener;
import com.privalio.dxb.utils.GlobalWebViewUtils;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/** The main page's URL rules: the global WebView's client, driven as the page's navigations reach it. */
@RunWith(RobolectricTestRunner.class)
public class LzgWebViewClientTest {

    @Rule
    public MainScreenRule main = new MainScreenRule();

    /**
     * Pay checkout URL ending in an empty redirect_url, so each pay case appends its own encoded
     * redirect target and the client chooses the Referer from that target.
     */
    private static final String TENPAY = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1&package=9&redirect_url=";

    /**
     * Returns the client's answer: true means the client dealt with the URL itself by starting an
     * activity, showing a toast or loading it; false leaves the load to the WebView.
     */
    private boolean navigate(String url) {
        WebView page = GlobalWebViewUtils.getWebView();
        return page.getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    /**
     * Pops the next started intent from the shadow activity, so each call consumes one; null means
     * nothing was started since the last pop.
     */
    private Intent started() {
        return shadowOf(main.activity).getNextStartedActivity();
    }

    @Test
    public void appSchemesOpenTheirAppWhenInstalledElseSayItIsMissing() {
        // Each row holds the URL navigated, the package the client looks for and the toast shown
        // while that package is absent.
        String[][] cases = {
                {"whatsapp://send?phone=85200000000", "com.whatsapp", "尚未安裝WhatsApp"},
                {"amapuri://route/plan/?dlat=30.2&dlon=120.1", "com.autonavi.minimap", "尚未安裝高德地图APP"},
                {"bdapp://map/direction?destination=西湖", "com.baidu.BaiduMap", "尚未安裝百度地图APP"},
                {"qqmap://map/routeplan?type=drive&tocoord=30.2,120.1", "com.tencent.map", "尚未安裝腾讯地图APP"}};
        for (String[] c : cases) {
            assertTrue(navigate(c[0]));
            // The toast is posted rather than shown at once, so the looper must idle before the
            // toast is read.
            main.idle();
            assertNull(c[0], started());
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());

            // Once the package is visible, the same URL must start ACTION_VIEW carrying the URL
            // unchanged as its data.
            main.install(c[1]);
            assertTrue(navigate(c[0]));
            Intent intent = started();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(c[0]), intent.getData());
        }
        // None of the app schemes is loaded into the page, so the last loaded URL is still the
        // base URL.
        assertEquals(Constants.getBaseLoadUrl(), main.page().getLastLoadedUrl());
    }

    @Test
    public void weixinAlipaysTelAndSmsGoOutByActionViewOrSayNoAppOpensThem() {
        for (String url : new String[]{"weixin://wap/pay?prepayid=wx1", "alipays://platformapi/startapp?appId=1",
                "tel:95500", "sms:10086"}) {
            assertTrue(navigate(url));
            Intent intent = started();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(url), intent.getData());
        }

        // With activity checking on, no activity resolves the intent, so the client still answers
        // true but shows the generic no-app toast instead of starting anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(navigate("weixin://wap/pay?prepayid=wx1"));
        main.idle();
        assertEquals("尚未安裝可打开该链接的APP", ShadowToast.getTextOfLatestToast());
        assertEquals(Constants.getBaseLoadUrl(), main.page().getLastLoadedUrl());
    }

    @Test
    public void otherUrlsLoadInPlaceAndBankSchemesAreLeftToTheView() {
        // An ordinary https URL is loaded by the client itself, which answers true and starts no
        // activity.
        assertTrue(navigate("https://news.example/a?b=1"));
        assertEquals("https://news.example/a?b=1", main.page().getLastLoadedUrl());
        assertNull(started());

        // The bank scheme and a null URL both return false for the WebView to handle, and neither
        // changes the last loaded URL.
        assertFalse(navigate("cmbmobilebank://pay?x=1"));
        assertFalse(navigate(null));
        assertEquals("https://news.example/a?b=1", main.page().getLastLoadedUrl());
    }

    @Test
    public void payPagesReloadWithTheRefererTheirUrlNames() throws Exception {
        String as = TENPAY + URLEncoder.encode(Constants.AS_REFERER + "/order/done", "UTF-8");
        // hg and rhsf are lower-cased after encoding, so their escapes read like %3a%2f%2f, and
        // the client still has to recognise them.
        String hg = TENPAY + URLEncoder.encode(Constants.HG_REFERER + "/done", "UTF-8").toLowerCase();
        String payapp = "https://payapp.weixin.qq.com/h5/pay?prepay_id=wx2";
        String uat = TENPAY + "https%3A%2F%2Fom-uat.merchant-pay.example%2Fback";
        String prod = TENPAY + "https%3A%2F%2Fom.merchant-pay.example%2Fback";
        String rhsf = TENPAY + URLEncoder.encode(Constants.RHSF_REFERER + "/back", "UTF-8").toLowerCase();
        // Each row holds the URL navigated, the URL expected to load and the Referer expected. The
        // uat and prod rows expect the host rewritten to the gateway host; the payapp row gets
        // TPYJK_REFERER with no redirect_url at all.
        String[][] cases = {
                {as, as, Constants.AS_REFERER},
                {hg, hg, Constants.HG_REFERER},
                {payapp, payapp, Constants.TPYJK_REFERER},
                {uat, uat.replace("om-uat.merchant-pay.example", "mergepay.gateway-host.example"), "https://mergepay.gateway-host.example"},
                {prod, prod.replace("om.merchant-pay.example", "mergepay.gateway-host.example"), "https://mergepay.gateway-host.example"},
                // the referer alone, with no host to rewrite: the pay page itself, not an empty load
                {rhsf, rhsf, "https://mergepay.gateway-host.example"}};
        for (String[] c : cases) {
            assertTrue(navigate(c[0]));
            assertEquals(c[1], main.page().getLastLoadedUrl());
            // The headers must be exactly a one-entry map holding Referer.
            assertEquals(c[0], Collections.singletonMap("Referer", c[2]), main.page().getLastAdditionalHttpHeaders());
        }

        // A redirect target matching no rule loads unchanged with null extra headers, not an empty
        // map.
        String unknown = TENPAY + "https%3A%2F%2Fshop.example%2Fdone";
        assertTrue(navigate(unknown));
        assertEquals(unknown, main.page().getLastLoadedUrl());
        assertNull(main.page().getLastAdditionalHttpHeaders());
    }

    @Test
    public void sslErrorsCancelAndOnlyMainFrameErrorsReachTheListener() {
        // A one-element array lets the anonymous listener count; only onWebViewLoadError adds to
        // the count.
        final int[] errors = {0};
        OnWebViewLoadProgressListener listener = new OnWebViewLoadProgressListener() {
            @Override
            public void onWebViewLoadError() {
                errors[0]++;
            }

            @Override
            public void onPageFinished() {
            }

            @Override
            public void onWebViewLoadProgressComplete(WebView view) {
            }
        };
        WebView page = GlobalWebViewUtils.getWebView();
        // Both the shared page's client and a fresh ThirdWebViewClient must call cancel on an SSL
        // error, even with a null SslError; proceed flags nothing.
        for (WebViewClient client : new WebViewClient[]{page.getWebViewClient(), new ThirdWebViewClient(listener)}) {
            final boolean[] cancelled = {false};
            client.onReceivedSslError(page, new SslErrorHandler() {
                @Override
                public void proceed() {
                }

                @Override
                public void cancel() {
                    cancelled[0] = true;
                }
            }, null);
            assertTrue(cancelled[0]);
        }

        WebResourceError error = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        for (WebViewClient client : new WebViewClient[]{new LzgWebViewClient(listener), new ThirdWebViewClient(listener)}) {
            int before = errors[0];
            // A failed sub-resource (not the main frame) leaves the count alone, while a
            // main-frame failure raises it by exactly one, for each client.
            client.onReceivedError(page, request("https://cdn.example/a.png", false), error);
            assertEquals(before, errors[0]);
            client.onReceivedError(page, request("https://shop.example/", true), error);
            assertEquals(before + 1, errors[0]);
        }
    }

    /**
     * Builds a minimal request where only the URL and the main-frame flag vary; the method is GET,
     * with no redirect, a user gesture and no headers.
     */
    private static WebResourceRequest request(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}

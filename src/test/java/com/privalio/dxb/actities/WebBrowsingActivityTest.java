package com.privalio.dxb.actities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.R;
import com.privalio.dxb.chome.ThirdWebViewClient;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.utils.JsUtils2;
import com.privalio.dxb.utils.ProgressDialogUtils;
import com.privalio.dxb.utils.SharePopupWindowUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class WebBrowsingActivityTest {

    @Rule
    public MainScreenRule main = new MainScreenRule();

    /**
     * Kept so closeBrowser can tear down whatever screen a test left open.
     */
    private ActivityController<WebBrowsingActivity> browser;

    @After
    public void closeBrowser() {
        // Popup windows are tracked on the application, so a sheet left showing would still be the
        // latest one in the next test.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (sheet != null && sheet.isShowing()) {
            sheet.dismiss();
        }
        // A browser the test already destroyed is skipped, so its lifecycle is not run twice.
        if (browser != null && !browser.get().isDestroyed()) {
            browser.pause().stop().destroy();
        }
    }

    private WebBrowsingActivity open(Intent intent) {
        // setup() takes the activity to resumed; idling then runs the work it posted.
        browser = Robolectric.buildActivity(WebBrowsingActivity.class, intent).setup();
        main.idle();
        return browser.get();
    }

    private Intent withExtras(String url, int flag, int home, String title) {
        // These are the extras the title-bar cases vary; e.g. flag 1 with home 0 shows the bar and
        // title but hides home and share.
        return new Intent(RuntimeEnvironment.getApplication(), WebBrowsingActivity.class)
                .putExtra("url", url).putExtra("flag", flag).putExtra("home", home).putExtra("title", title);
    }

    private static WebView x5(WebBrowsingActivity b) {
        return b.findViewById(R.id.webView);
    }

    private static ShadowWebView page(WebBrowsingActivity b) {
        // The SDK WebView wraps a system android.webkit.WebView returned by getView(); Robolectric
        // shadows that inner view, so URL, history and client checks go through it.
        return shadowOf((android.webkit.WebView) x5(b).getView());
    }

    /** What a long press on the page runs (the system WebView's own performLongClick is inert here). */
    private static boolean longPress(WebBrowsingActivity b) {
        View v = x5(b).getView();
        // Returns the listener's result; true means the press was taken.
        return shadowOf(v).getOnLongClickListener().onLongClick(v);
    }

    private static int visibility(WebBrowsingActivity b, int id) {
        return b.findViewById(id).getVisibility();
    }

    @Test
    public void pageOpensTheBrowserWithTitleBarBridgeAndHudUntilFirstHundred() {
        // The bridge call starts the browser from the main activity; that intent is then used to
        // open it.
        main.bridge().jsToAppPushYouZan("{\"url\":\"https://shop.example/item?id=7\"}");
        WebBrowsingActivity b = open(shadowOf(main.activity).getNextStartedActivity());

        assertEquals("https://shop.example/item?id=7", page(b).getLastLoadedUrl());
        assertTrue(page(b).getJavascriptInterface("android") instanceof JsUtils2);
        assertEquals(View.VISIBLE, visibility(b, R.id.rl_top));
        assertEquals(View.VISIBLE, visibility(b, R.id.ib_home));
        assertEquals(View.VISIBLE, visibility(b, R.id.ib_share));
        assertEquals(View.GONE, visibility(b, R.id.tv_title));
        // Opened from the bridge: the URL is loaded, JsUtils2 is registered as "android", bar,
        // home and share show but not the title, and the progress HUD is up.
        assertTrue(ProgressDialogUtils.isShowing());

        // Progress 100 through the chrome client hides the HUD.
        page(b).getWebChromeClient().onProgressChanged((android.webkit.WebView) x5(b).getView(), 100);
        main.idle();
        assertFalse(ProgressDialogUtils.isShowing());

        // Share opens a dialog; home closes the browser.
        b.findViewById(R.id.ib_share).performClick();
        main.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        b.findViewById(R.id.ib_home).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void pushLinkOpensItsParam1WithoutBars() throws Exception {
        String target = "https://shop.example/p?id=1&from=push";
        // The target is URL-encoded into param1 so its own ? and & stay inside the parameter; the
        // activity must load exactly the decoded target.
        Intent push = new Intent(Intent.ACTION_VIEW,
                Uri.parse("dxb://webview?param1=" + URLEncoder.encode(target, "UTF-8")));
        push.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(push, 0);
        assertEquals(WebBrowsingActivity.class.getName(), handler.activityInfo.name);

        WebBrowsingActivity b = open(push.setClassName(handler.activityInfo.packageName, handler.activityInfo.name));

        assertEquals(target, page(b).getLastLoadedUrl());
        // A link opened this way shows no bar, home or share.
        assertEquals(View.GONE, visibility(b, R.id.rl_top));
        assertEquals(View.GONE, visibility(b, R.id.ib_home));
        assertEquals(View.GONE, visibility(b, R.id.ib_share));
    }

    @Test
    public void titleBarWithTitleButNoHomeAndEmptyUrlLoadsNothing() {
        WebBrowsingActivity b = open(withExtras("https://shop.example/terms", 1, 0, "隐私政策"));
        assertEquals(View.VISIBLE, visibility(b, R.id.rl_top));
        assertEquals("隐私政策", ((TextView) b.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, visibility(b, R.id.ib_home));
        assertEquals(View.GONE, visibility(b, R.id.ib_share));
        // The first browser is destroyed before the second opens, so closeBrowser only handles the
        // second.
        browser.pause().stop().destroy();

        // An empty url gives a toast and nothing is loaded.
        b = open(withExtras("", 1, 1, "x"));
        assertEquals("加载链接不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(page(b).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageThenCloses() {
        WebBrowsingActivity b = open(withExtras("https://shop.example/a", 1, 1, ""));
        // Two history entries are pushed so the page can go back exactly once.
        page(b).pushEntryToHistory("https://shop.example/a");
        // An ordinary https link is loaded by the client itself.
        x5(b).getWebViewClient().shouldOverrideUrlLoading(x5(b), "https://shop.example/b");
        assertEquals("https://shop.example/b", page(b).getLastLoadedUrl());
        page(b).pushEntryToHistory("https://shop.example/b");

        // While history allows it, the back button calls goBack and the screen stays open.
        b.findViewById(R.id.ib_back).performClick();
        assertEquals(1, page(b).getGoBackInvocations());
        assertFalse(b.isFinishing());

        // With no history left the back key finishes the screen instead of calling goBack again,
        // and reports the key as handled.
        assertTrue(b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, page(b).getGoBackInvocations());
        assertTrue(b.isFinishing());
    }

    @Test
    public void browserUrlRulesOpenAppsOrSayMissingAndPayPagesCarryTheirReferer() throws Exception {
        WebBrowsingActivity b = open(withExtras("https://shop.example/a", 1, 1, ""));
        WebView view = x5(b);
        WebViewClient client = view.getWebViewClient();
        assertTrue(client instanceof ThirdWebViewClient);

        // An app link whose app is missing is consumed with a toast and starts nothing; a tel:
        // link starts an activity carrying that URI.
        assertTrue(client.shouldOverrideUrlLoading(view, "amapuri://route/plan/?dlat=30.2"));
        main.idle();
        assertEquals("尚未安裝高德地图APP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(b).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:95500"));
        assertEquals(Uri.parse("tel:95500"), shadowOf(b).getNextStartedActivity().getData());

        String tenpay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1&redirect_url=";
        String prod = tenpay + "https%3A%2F%2Fom.merchant.example%2Fback";
        String rhsf = tenpay + URLEncoder.encode(Constants.RHSF_REFERER + "/back", "UTF-8").toLowerCase();
        String payapp = "https://payapp.weixin.qq.com/h5/pay?prepay_id=wx2";
        // Each row: requested URL, URL the client must load instead, and the single Referer header
        // it must send; for prod the merchant host in the redirect becomes the checkout host,
        // while the lowercased encoded RHSF redirect is loaded unchanged.
        String[][] cases = {
                {prod, prod.replace("om.merchant.example", "pay.checkout.example"), "https://pay.checkout.example"},
                {rhsf, rhsf, "https://pay.checkout.example"},
                {payapp, payapp, Constants.TPYJK_REFERER}};
        for (String[] c : cases) {
            assertTrue(client.shouldOverrideUrlLoading(view, c[0]));
            assertEquals(c[1], page(b).getLastLoadedUrl());
            assertEquals(Collections.singletonMap("Referer", c[2]), page(b).getLastAdditionalHttpHeaders());
        }

        // From here an intent nothing resolves makes startActivity fail, so an unknown app scheme
        // gets the generic toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "alipays://platformapi/startapp?appId=1"));
        assertEquals("尚未安裝可打开该链接的APP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOnImageOffersTheSheetAndSaveStoresItInTheGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG served by MockWebServer is the image the page long-presses.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer images = new MockWebServer();
        images.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray())));
        images.start();
        try {
            // a sheet that a closing screen could not show leaves nothing to the next screen
            android.app.Activity closing = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            closing.finish();
            SharePopupWindowUtils.showShareWindow(closing, Collections.singletonList("qiwei"), closing.getWindow().getDecorView(), false, null);

            WebBrowsingActivity b = open(withExtras("https://shop.example/a", 0, 0, null));
            String imageUrl = images.url("/poster.png").toString();
            // The hit test reports an image at the server URL.
            page(b).setHitTestResult(ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, imageUrl));
            assertTrue(longPress(b));

            PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
            assertTrue(sheet.isShowing());
            View content = sheet.getContentView();
            // For an image the sheet includes a download entry.
            assertEquals(View.VISIBLE, content.findViewById(R.id.ll_download).getVisibility());

            // WeChat absent: sharing to a friend only says so
            content.findViewById(R.id.ll_friends).performClick();
            assertFalse(sheet.isShowing());
            assertEquals("该设备未尚未安装微信", ShadowToast.getTextOfLatestToast());
            // Sharing did not fetch the image.
            assertEquals(0, images.getRequestCount());

            ShadowContentResolver resolver = shadowOf(b.getContentResolver());
            ByteArrayOutputStream gallery = new ByteArrayOutputStream();
            // Robolectric numbers inserts in order; the analytics SDK's event inserts come first
            for (int id = 1; id <= 20; id++) {
                resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)), gallery);
            }
            assertTrue(longPress(b));
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_download).performClick();
            // The save finishes after the click returns, so the test waits up to 5000 ms for its
            // toast.
            main.waitFor(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()), 5000);

            assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
            // The image was fetched from the long-pressed URL, inserted into the external images
            // collection and its bytes written to a registered stream.
            assertEquals("/poster.png", images.takeRequest().getPath());
            assertTrue(resolver.getInsertStatements().stream()
                    .anyMatch(insert -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())));
            assertTrue(gallery.size() > 0);
        } finally {
            // The server shuts down even when an assertion fails.
            images.shutdown();
        }
    }

    @Test
    public void closingTheBrowserLeavesTheMainPageItsHostForAppLinks() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installs the package of the app the link below names.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);

        // Android's order when the browser closes: main resumes before the browser is destroyed
        main.controller.pause();
        // The browser is destroyed only after main has resumed, and the global WebView must then
        // still work from the main activity.
        browser = Robolectric.buildActivity(WebBrowsingActivity.class, withExtras("https://shop.example/a", 1, 1, "")).setup();
        browser.pause();
        main.controller.resume();
        browser.stop().destroy();

        WebView global = com.privalio.dxb.utils.GlobalWebViewUtils.getWebView();
        // After the browser is gone, the shared WebView's client still takes app links and starts
        // them from the main activity.
        assertTrue(global.getWebViewClient().shouldOverrideUrlLoading(global, "whatsapp://send?text=hi"));
        Intent sent = shadowOf(main.activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Uri.parse("whatsapp://send?text=hi"), sent.getData());
    }
}

/*
 * Checks the message the page's WeCom share call hands to WeCom for each shareType, and the cases
 * where nothing is sent. main.installWeCom() makes WeCom appear installed. sent() takes the next
 * started activity within a wait, checks that it targets WeCom's package, and rebuilds the
 * BaseMessage from its extras, so each assertion sees what WeCom would receive. Image shares are
 * downloaded from the mock server first, so those waits are longer. The browsing screen's own
 * bridge object is tested the same way.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.R;
import com.privalio.dxb.actities.WebBrowsingActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWMediaFile;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.api.model.WWMediaText;
import com.tencent.wework.api.model.WWMediaVideo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WeComShareTest {

    @Rule
    public MainScreenRule main = new MainScreenRule();

    /** The next message handed to WeCom within the wait, or null. */
    private BaseMessage sent(long waitMillis) throws InterruptedException {
        Intent next = main.nextStarted(waitMillis);
        // Null passes, but any started activity outside WeCom's package fails the test.
        assertTrue(next == null || WWAPIFactory.WEWORK_PACKAGE.equals(next.getComponent().getPackageName()));
        // The tests cast the result to the type each shareType should produce, so a wrong message
        // class fails with a ClassCastException.
        return next == null ? null : BaseMessage.fromBundle(next.getExtras());
    }

    /**
     * Calls the bridge on the test thread, then waits for whatever it started.
     */
    private BaseMessage share(String json, long waitMillis) throws InterruptedException {
        main.bridge().jsToAppForShareWeWork(json);
        return sent(waitMillis);
    }

    @Test
    public void linkMessageCarriesThePagesFields() throws Exception {
        main.installWeCom();
        WWMediaLink link = (WWMediaLink) share("{\"shareType\":\"link\",\"title\":\"重疾险\",\"description\":\"三分钟看懂\","
                + "\"thumbUrl\":\"https://img.example/t.png\",\"webPageUrl\":\"https://h5.example/p/3\",\"text\":\"推荐给你\"}", 5000);
        // Joining the fields with | checks all five at once, including the app's own package as
        // appPkg.
        assertEquals("重疾险|三分钟看懂|https://img.example/t.png|https://h5.example/p/3|com.privalio.dxb",
                String.join("|", link.title, link.description, link.thumbUrl, link.webpageUrl, link.appPkg));
        // The link's text field is expected on the clipboard.
        assertEquals("推荐给你", ((ClipboardManager) main.activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void eachShareTypeGoesAsItsMessage() throws Exception {
        main.installWeCom();
        assertEquals("早上好", ((WWMediaText) share("{\"shareType\":\"text\",\"content\":\"早上好\"}", 5000)).text);

        // An image is downloaded first; WeCom gets the local file, named with its extension.
        WWMediaImage image = (WWMediaImage) share("{\"shareType\":\"image\",\"fileName\":\"poster.png\",\"path\":\""
                + main.server.baseUrl() + "files/popup.png\"}", 10000);
        assertEquals("poster.png", image.fileName);
        // 3062 is the expected length of the downloaded popup.png, so a partial download fails.
        assertTrue(image.filePath, image.filePath.endsWith("/poster.png") && new File(image.filePath).length() == 3062);

        WWMediaFile file = (WWMediaFile) share("{\"shareType\":\"file\",\"fileName\":\"a.pdf\",\"path\":\"/sdcard/a.pdf\"}", 5000);
        // Local file paths pass through as given, and the two fields are concatenated into one
        // check.
        assertEquals("a.pdf/sdcard/a.pdf", file.fileName + file.filePath);
        assertTrue(share("{\"shareType\":\"video\",\"fileName\":\"v.mp4\",\"path\":\"/sdcard/v.mp4\"}", 5000) instanceof WWMediaVideo);

        WWMediaMiniProgram program = (WWMediaMiniProgram) share("{\"shareType\":\"program\",\"title\":\"测评\","
                + "\"userName\":\"gh_riskassessment\",\"path\":\"pages/test/index\"}", 5000);
        // description does not come from the JSON title; it is expected to be the fixed 小程序分享.
        assertEquals("gh_riskassessment pages/test/index 小程序分享", program.username + " " + program.path + " " + program.description);
        // hdImageData must be filled even though the JSON gives no image.
        assertTrue(program.hdImageData.length > 0);
    }

    @Test
    public void browsingScreenAlsoDownloadsTheImageFirst() throws Exception {
        main.installWeCom();
        ActivityController<WebBrowsingActivity> browser = Robolectric.buildActivity(WebBrowsingActivity.class,
                new Intent().putExtra("url", main.server.baseUrl() + "files/sample.pdf")).setup();
        // The screen opens a PDF from the mock server. Its JsUtils2 is reached through the shadow
        // of the X5 WebView's underlying android.webkit.WebView, under the name android.
        WebView x5 = browser.get().findViewById(R.id.webView);
        ((JsUtils2) shadowOf((android.webkit.WebView) x5.getView()).getJavascriptInterface("android")).jsToAppForShareWeWork(
                "{\"shareType\":\"image\",\"fileName\":\"card.png\",\"path\":\"" + main.server.baseUrl() + "files/product2.png\"}");
        WWMediaImage image = (WWMediaImage) sent(10000);
        // 1036 is the expected length of product2.png after download.
        assertTrue(image.filePath, image.filePath.endsWith("/card.png") && new File(image.filePath).length() == 1036);
        browser.pause().stop().destroy();
    }

    @Test
    public void missingFieldsUnknownTypeOrNoWeComSendNothing() throws Exception {
        // A wait of 0 checks only what has started by then. Without WeCom, the toast says it is
        // not installed.
        assertNull(share("{\"shareType\":\"text\",\"content\":\"x\"}", 0));
        assertEquals("该设备未尚未安装企业微信", ShadowToast.getTextOfLatestToast());

        main.installWeCom();
        // A link without webPageUrl is refused with a toast saying the link address cannot be
        // empty.
        assertNull(share("{\"shareType\":\"link\",\"title\":\"t\"}", 0));
        assertEquals("分享网页链接地址不能为空", ShadowToast.getTextOfLatestToast());
        // An unknown shareType sends nothing, which is checked over half a second.
        assertNull(share("{\"shareType\":\"audio\",\"content\":\"x\"}", 500));
    }
}

/*
 * Checks what the page's share bridge calls hand to WeChat: scene, title, description, media
 * object, thumbnail size and the text copied to the clipboard. WeChatApp.install() makes WeChat
 * appear installed. WeChatApp.nextRequest() returns the request Bundle it received, and that
 * Bundle is rebuilt into a SendMessageToWX.Req. Each share runs on a thread of its own, then the
 * main looper is idled, and the request is polled for up to 10 seconds, since image URLs point at
 * files on the mock server.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.WeChatApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    @Rule
    public MainScreenRule main = new MainScreenRule();

    /** Calls the bridge on a thread of its own, as the WebView's JavaScript bridge does. */
    private void onBridgeThread(Runnable call) throws InterruptedException {
        // join returns once the bridge method itself returns, and idle() then runs whatever it
        // posted to the main looper.
        Thread bridgeThread = new Thread(call);
        bridgeThread.start();
        bridgeThread.join();
        main.idle();
    }

    /** The share request WeChat got after the page's call. */
    private SendMessageToWX.Req fromPage(Runnable call) throws Exception {
        onBridgeThread(call);
        Bundle[] sent = new Bundle[1];
        // The one-element array carries the Bundle out of the lambda.
        main.waitFor(() -> (sent[0] = WeChatApp.nextRequest()) != null, 10000);
        // The Req is read back from the Bundle, so the assertions see the fields as WeChat
        // received them.
        return new SendMessageToWX.Req(sent[0]);
    }

    private String clipboard() {
        // Reads the primary clip as text, the form the share leaves on the clipboard.
        return ((ClipboardManager) main.activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void linkShareHandsWeChatThePagesLinkWithASmallThumbnail() throws Exception {
        WeChatApp.install();
        String image = main.server.baseUrl() + "files/banner1.png";
        // The assertions fix the argument order: link, description, title, image URL, then the
        // text copied to the clipboard.
        SendMessageToWX.Req req = fromPage(() -> main.bridge().goShardWxFriends(
                "https://h5.example/course?id=7", "保障规划", "年金课", image, "快来看"));

        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("年金课", req.message.title);
        assertEquals("保障规划", req.message.description);
        assertEquals("https://h5.example/course?id=7", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The thumbnail must be non-empty and at most 32 KB, which is 32768 bytes.
        assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 32 * 1024);
        assertEquals("快来看", clipboard());
    }

    @Test
    public void momentsGoToTheTimelineAndDefaultsFillAJsonShare() throws Exception {
        WeChatApp.install();
        // A single JSON argument is also accepted. Its 22-character desc comes back cut to the
        // first 20 characters plus "...".
        SendMessageToWX.Req req = fromPage(() -> main.bridge().goShardWxCircle(
                "{\"link\":\"https://h5.example/a\",\"title\":\"T\",\"desc\":\"一二三四五六七八九十一二三四五六七八九十一二\"}"));
        // goShardWxCircle goes to the timeline scene, and goShardWxFriends goes to the chat
        // session.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("一二三四五六七八九十一二三四五六七八九十...", req.message.description);

        // With only a link given, the title falls back to 度晓保.
        req = fromPage(() -> main.bridge().goShardWxFriends("{\"link\":\"https://h5.example/b\"}"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("度晓保", req.message.title);

        // A null description in the five-argument form also falls back to 度晓保.
        req = fromPage(() -> main.bridge().goShardWxFriends("https://h5.example/c", null, "T", null, null));
        assertEquals("度晓保", req.message.description);

        File clip = new File(main.activity.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // shareVideo with false is expected in the timeline, like flag "0" in the JSON shares
        // below.
        req = fromPage(() -> WeChatUtils.shareVideo(main.activity, clip.getPath(), "课", "d", false));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
    }

    @Test
    public void shareByTypeTakesEachTypesBranch() throws Exception {
        WeChatApp.install();
        String image = main.server.baseUrl() + "files/product1.png";
        // This shared tail closes the JSON object, so each call supplies only type, flag and link.
        String fields = ",\"imgUrl\":\"" + image + "\",\"title\":\"标题\",\"desc\":\"d\",\"text\":\"抄\"}";

        // Flag "1" lands in the chat session and flag "0" in the timeline, as the article and
        // video shares show.
        SendMessageToWX.Req req = fromPage(() -> main.bridge().share(
                "{\"type\":\"article\",\"flag\":\"1\",\"link\":\"https://h5.example/art\"" + fields));
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://h5.example/art", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("抄", clipboard());

        req = fromPage(() -> main.bridge().share("{\"type\":\"video\",\"flag\":\"0\",\"link\":\"https://v.example/1.mp4\"" + fields));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://v.example/1.mp4", ((WXVideoObject) req.message.mediaObject).videoUrl);

        // For a poster the link is the image itself. It is sent as a WXImageObject with a
        // thumbnail within 32 KB.
        req = fromPage(() -> main.bridge().share("{\"type\":\"poster\",\"flag\":\"1\",\"link\":\"" + image + "\"}"));
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        assertTrue(req.message.thumbData.length <= 32 * 1024);

        req = fromPage(() -> main.bridge().share("{\"type\":\"text\",\"flag\":\"0\",\"text\":\"早安\"}"));
        assertEquals("早安", ((WXTextObject) req.message.mediaObject).text);

        // without a flag or a type there is nothing to share
        main.bridge().share("{\"type\":\"text\",\"text\":\"早安\"}");
        // These two calls run on the test thread with no wait, and neither the flagless nor the
        // typeless one may leave a request.
        main.bridge().share("{\"flag\":\"1\",\"text\":\"早安\"}");
        assertNull(WeChatApp.nextRequest());
    }

    @Test
    public void withoutWeChatTheShareEndsInNotInstalled() throws Exception {
        // Without WeChatApp.install() the four-argument form sends nothing, and a toast reports
        // that WeChat is missing.
        onBridgeThread(() -> main.bridge().goShardWxFriends("https://h5.example", "d", "t", null));
        assertNull(WeChatApp.nextRequest());
        assertEquals("该设备未尚未安装微信", ShadowToast.getTextOfLatestToast());
    }
}

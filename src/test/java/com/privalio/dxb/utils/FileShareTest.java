/*
 * Checks the bridge calls that send text or a file to another app through ACTION_SEND intents.
 * Files are first fetched from the rule's test server into the app's external Downloads directory.
 * They are then shared as a FileProvider content Uri under external_download, with the file name
 * Uri-encoded, and downloaded reads the saved file's size back to prove the copy.
 * jsToAppForShareWhatsApp always addresses a fixed package. jsToAppForShareFile picks the package
 * from its flag field, and a missing or unknown flag only raises a toast.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.actities.WebBrowsingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** WhatsApp share and sharing a downloaded file to WeChat or WeCom. */
@RunWith(RobolectricTestRunner.class)
public class FileShareTest {

    @Rule
    public MainScreenRule main = new MainScreenRule();

    /** The size of the downloaded file, which the FileProvider serves as external_download/name. */
    private long downloaded(String name) {
        // File.length() is 0 for a file that does not exist, so a wrong path shows up as size 0
        // rather than as an exception.
        return new File(main.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name).length();
    }

    @Test
    public void whatsAppGetsTheTextOrTheDownloadedFileWithItsUriAndType() throws Exception {
        main.install("com.whatsapp");
        // Text mode with an empty fileName: the intent must carry the text as EXTRA_TEXT and be
        // addressed to the installed package. nextStarted(0) reads it without waiting.
        main.bridge().jsToAppForShareWhatsApp("{\"isText\":true,\"text\":\"你好\",\"fileName\":\"\"}");
        Intent text = main.nextStarted(0);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("com.whatsapp", text.getPackage());
        assertEquals("你好", text.getStringExtra(Intent.EXTRA_TEXT));

        // The media read permissions are granted before the file share so no dialog interrupts it;
        // the text share above ran without them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        main.bridge().jsToAppForShareWhatsApp("{\"isText\":false,\"text\":\"\",\"fileName\":\"条款.pdf\",\"fileExtension\":\".pdf\","
                + "\"fileDownloadUrl\":\"" + main.server.baseUrl() + "files/sample.pdf\"}");
        // The file share downloads first, so this waits up to 10 seconds for the intent.
        Intent file = main.nextStarted(10000);
        assertEquals("com.whatsapp", file.getPackage());
        // The type follows the fileExtension field, here .pdf.
        assertEquals("application/pdf", file.getType());
        Uri uri = file.getParcelableExtra(Intent.EXTRA_STREAM);
        // The fileName field, not the last segment of the URL, names the saved file: sample.pdf is
        // stored and shared as the encoded 条款.pdf.
        assertEquals("content://com.privalio.dxb.fileprovider/external_download/" + Uri.encode("条款.pdf"), uri.toString());
        // 590 is the byte count expected for sample.pdf from the test server, so a truncated
        // download fails here.
        assertEquals(590, downloaded("条款.pdf"));
    }

    @Test
    public void whatsAppWithEmptyTextSharesNothing() throws Exception {
        main.install("com.whatsapp");
        // isText true with no text field raises a toast and starts nothing.
        main.bridge().jsToAppForShareWhatsApp("{\"isText\":true}");
        assertEquals("分享内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(main.nextStarted(0));
    }

    @Test
    public void downloadedFileGoesToWeComForFlag2AndToWeChatForFlag1() throws Exception {
        String url = main.server.baseUrl() + "files/sample.docx";
        // flag 2 picks the first target package. The saved name is name plus extension, giving
        // 计划书.docx.
        main.bridge().jsToAppForShareFile("{\"url\":\"" + url + "\",\"extension\":\".docx\",\"flag\":2,\"name\":\"计划书\"}");
        Intent weCom = main.nextStarted(10000);
        assertEquals(Intent.ACTION_SEND, weCom.getAction());
        assertEquals("com.tencent.wework", weCom.getPackage());
        assertEquals("content://com.privalio.dxb.fileprovider/external_download/" + Uri.encode("计划书.docx"),
                weCom.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // 915 bytes are expected for sample.docx.
        assertEquals(915, downloaded("计划书.docx"));

        // Without a name field the same download goes to the flag-1 package; only the package is
        // checked.
        main.bridge().jsToAppForShareFile("{\"url\":\"" + url + "\",\"extension\":\".docx\",\"flag\":1}");
        assertEquals("com.tencent.mm", main.nextStarted(10000).getPackage());
    }

    @Test
    public void fileSharedByItsPathAloneGoesToAShareTarget() throws Exception {
        // The file is not created here: shareFile builds the Uri from the path alone, mapping the
        // Downloads directory to external_download.
        File file = new File(main.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "terms.pdf");
        FileUtils.shareFile(main.activity, file.getAbsolutePath());
        Intent share = main.nextStarted(0);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://com.privalio.dxb.fileprovider/external_download/terms.pdf",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void unknownFlagSharesNothing() throws Exception {
        String url = main.server.baseUrl() + "files/sample.pdf";
        // flag 3 and, two lines below, a missing flag both count as unknown.
        main.bridge().jsToAppForShareFile("{\"url\":\"" + url + "\",\"extension\":\".pdf\",\"flag\":3}");
        assertEquals("分享应用类型未知", ShadowToast.getTextOfLatestToast());
        main.bridge().jsToAppForShareFile("{\"url\":\"" + url + "\",\"extension\":\".pdf\"}");
        assertEquals("分享应用类型未知", ShadowToast.getTextOfLatestToast());
        // A second screen, WebBrowsingActivity with its own JsUtils2 bridge, has to reject a share
        // without a flag in the same way.
        WebBrowsingActivity browser = Robolectric.buildActivity(WebBrowsingActivity.class, new Intent().putExtra("url", url)).setup().get();
        new JsUtils2(browser).jsToAppForShareFile("{\"url\":\"" + url + "\"}");
        assertEquals("分享应用类型未知", ShadowToast.getTextOfLatestToast());
        // None of the three calls may have started an activity.
        assertNull(main.nextStarted(0));
    }
}

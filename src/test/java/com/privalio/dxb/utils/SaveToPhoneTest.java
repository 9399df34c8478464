/*
 * Checks the bridge calls that save page content to the phone: posters from a URL or a base64 data
 * URL, image batches, videos, files, pictures given as a URL array, and app downloads handed to
 * the browser. Album saves show up as inserts into MediaStore tables, which album() reads back
 * from the content resolver's insert log. The bytes the app writes land in streams that
 * recordAlbumWrites registers for ids 1 to 5 of the image and video tables, and bytes(i) reads
 * them back. All tests but one grant the storage permissions up front; that one denies them to
 * check the dialog and request code 1010. Bad input and failed downloads must end in a toast, with
 * the progress dialog hidden and nothing in the album.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** Job 11: saving posters, images, videos and files from the page to the phone. */
@RunWith(RobolectricTestRunner.class)
public class SaveToPhoneTest {

    /**
     * Media read permissions for images and video, granted or denied together.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    @Rule
    public MainScreenRule main = new MainScreenRule();

    /** The bytes written into each album entry, by its Uri. */
    private final Map<Uri, ByteArrayOutputStream> written = new HashMap<>();

    @Before
    public void recordAlbumWrites() {
        // Registers a supplier for each Uri the app may write to, so the written bytes can be read
        // back.
        ShadowContentResolver resolver = shadowOf(main.activity.getContentResolver());
        for (Uri table : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
            // Ids 1 to 5 are enough here: bytes(i) looks up id i + 1, and no test puts more than
            // two entries into the album.
            for (int id = 1; id <= 5; id++) {
                Uri entry = Uri.withAppendedPath(table, String.valueOf(id));
                // The stream is recorded only when the app opens the Uri, so written holds only
                // entries that were actually written. A second open of the same Uri replaces the
                // earlier stream.
                resolver.registerOutputStreamSupplier(entry, () -> {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    written.put(entry, out);
                    return out;
                });
            }
        }
    }

    @Test
    public void posterFromUrlAndFromBase64LandInTheAlbum() throws Exception {
        grantStorage();
        // The first poster comes from a URL on the test server, so the save runs asynchronously
        // and the test waits for the insert.
        main.bridge().downLoadosterP("{\"url\":\"" + file("banner1.png") + "\"}");
        main.waitFor(() -> album().size() == 1, 10000);
        ContentValues poster = album().get(0).getContentValues();
        // The entry goes under DCIM in a folder named after the package, with an image MIME type.
        assertEquals("DCIM/com.privalio.dxb", poster.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(poster.getAsString(MediaStore.MediaColumns.MIME_TYPE).startsWith("image/"));
        byte[] saved = bytes(0);
        // Decoding the saved bytes to a width of 750 shows that a whole image was written, not
        // just an entry.
        assertEquals(750, BitmapFactory.decodeByteArray(saved, 0, saved.length).getWidth());

        byte[] png = download("banner2.png");
        // The second poster arrives as a data URL with unwrapped base64. No wait follows, so this
        // save is expected to finish within the call.
        main.bridge().downLoadosterP("{\"url\":\"data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP) + "\"}");
        assertEquals(2, album().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album().get(1).getUri());
        // The saved bytes have to match the downloaded file exactly.
        assertArrayEquals(png, bytes(1));
        assertEquals("成功保存图片至相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoImagesAreSavedThenThePageIsTold() throws Exception {
        grantStorage();
        main.bridge().jsToAppForDownloadMoreImages("{\"images\":[{\"imgUrl\":\"" + file("banner1.png")
                + "\"},{\"imgUrl\":\"" + file("banner2.png") + "\"}]}");
        // The page call is awaited first, and both inserts must already exist then, so the page is
        // told only after both saves.
        main.waitFor(() -> String.valueOf(main.lastJs()).startsWith("javascript:AppToJsDownloadMoreImages("), 10000);
        // 1015 is the code this page call is expected to carry.
        assertTrue(main.lastJs(), main.lastJs().contains("\"code\":1015"));
        assertEquals(2, album().size());
    }

    @Test
    public void videoIsSavedWithItsExtensionAndType() throws Exception {
        grantStorage();
        // Sixteen fixed bytes, compared byte for byte after the save.
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3, 4};
        try (MockWebServer web = new MockWebServer()) {
            // The URL path has no extension and carries a query, yet the saved name has to end in
            // .mp4 and take the video table and type.
            web.enqueue(new MockResponse().setHeader("Content-Type", "video/mp4").setBody(new Buffer().write(clip)));
            main.bridge().jsToAppForShareFileForIntelligent("{\"url\":\"" + web.url("/clip?id=9")
                    + "\",\"extension\":\".mp4\",\"flag\":1}");
            // The progress dialog shows while the download runs and has to be hidden once the save
            // is done.
            assertTrue(ProgressDialogUtils.isShowing());
            main.waitFor(() -> album().size() == 1, 10000);
        }
        InsertStatement video = album().get(0);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.getUri());
        assertEquals("video/mp4", video.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(video.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".mp4"));
        assertArrayEquals(clip, bytes(0));
        assertFalse(ProgressDialogUtils.isShowing());
        assertEquals("文件下载成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filesPicturesAndBrowserDownloads() throws Exception {
        grantStorage();
        main.bridge().downloadFile("{\"name\":\"terms.pdf\",\"url\":\"" + file("sample.pdf") + "\"}");
        // downloadFile saves under the app's external cache directory, using the name field as the
        // file name.
        File saved = new File(main.activity.getExternalCacheDir(), "terms.pdf");
        main.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件已成功保存在"), 10000);
        // Compared with a fresh download of the same file from the test server.
        assertArrayEquals(download("sample.pdf"), java.nio.file.Files.readAllBytes(saved.toPath()));

        // JSToPicDown takes a String array of picture URLs.
        main.bridge().JSToPicDown(new String[]{file("product1.png")});
        main.waitFor(() -> album().size() == 1, 10000);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album().get(0).getUri());

        // An app download is not fetched: its URL opens through ACTION_VIEW.
        main.bridge().jsToAppForDownload("{\"downloadUrl\":\"" + file("app-release.apk") + "\"}");
        Intent browser = shadowOf(main.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(file("app-release.apk"), browser.getDataString());
    }

    @Test
    public void storagePermissionIsAskedBeforeSaving() throws Exception {
        // Denied up front, so the poster call has to show the permission dialog.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        String poster = "{\"url\":\"" + file("banner1.png") + "\"}";
        main.bridge().downLoadosterP(poster);
        main.dialogButton(R.id.common_dialog_confirm_tv);
        // The answered request code is 1010. A refusal toasts and saves nothing, so the second
        // call must ask again.
        assertEquals(1010, main.answerPermissions(false));
        assertEquals("您已拒绝该权限", ShadowToast.getTextOfLatestToast());

        main.bridge().downLoadosterP(poster);
        main.dialogButton(R.id.common_dialog_confirm_tv);
        assertEquals(1010, main.answerPermissions(true));
        main.waitFor(() -> album().size() == 1, 10000);
        assertEquals(1, album().size());
    }

    @Test
    public void badInputAndFailedDownloadSaveNothing() throws Exception {
        grantStorage();
        // Each pair is a poster input and its expected toast: empty input, then an empty url.
        String[][] cases = {
                {"", "参数不合法，不能下载图片"},
                {"{\"url\":\"\"}", "下载失败，图片下载地址不能为空"}};
        for (String[] c : cases) {
            main.bridge().downLoadosterP(c[0]);
            // The input doubles as the failure message, so a failing row names itself.
            assertEquals(c[0], c[1], toast());
        }
        main.bridge().downloadFile("");
        assertEquals("下载参数不能为空", toast());
        main.bridge().jsToAppForDownloadMoreImages("{\"images\":[]}");
        assertEquals("下载失败，图片下载地址不能为空", toast());
        // The literal string undefined counts as missing parameters.
        main.bridge().jsToAppForShareFileForIntelligent("undefined");
        assertEquals("分享参数不能为空", toast());
        main.bridge().jsToAppForShareFileForIntelligent("{\"url\":\"\",\"extension\":\".mp4\",\"flag\":1}");
        assertEquals("下载链接不能为空", toast());
        // Without a flag the share type is unknown, which is reported before any download.
        main.bridge().jsToAppForShareFileForIntelligent("{\"url\":\"" + file("clip.mp4") + "\",\"extension\":\".mp4\"}");
        assertEquals("分享应用类型未知", toast());

        // missing.mp4 is not served, so the download fails. The test expects a toast, a hidden
        // progress dialog and an empty album.
        main.bridge().jsToAppForShareFileForIntelligent("{\"url\":\"" + file("missing.mp4") + "\",\"extension\":\".mp4\",\"flag\":1}");
        main.waitFor(() -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("下载失败！", toast());
        assertFalse(ProgressDialogUtils.isShowing());
        assertEquals(0, album().size());
    }

    private String file(String name) {
        return main.server.baseUrl() + "files/" + name;
    }

    private byte[] download(String name) throws Exception {
        // Fetches the same bytes from the test server with a new OkHttp client; try-with-resources
        // closes the response.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(file(name)).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** The entries the app inserted into the album's MediaStore tables, in order. */
    private static List<InsertStatement> album() {
        List<InsertStatement> entries = new ArrayList<>();
        for (InsertStatement s : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
            // Only inserts whose authority is media count, which leaves out inserts into other
            // providers.
            if ("media".equals(s.getUri().getAuthority())) {
                entries.add(s);
            }
        }
        return entries;
    }

    /** The bytes copied into the i-th album entry (ids count up from 1 in each screen's resolver). */
    private byte[] bytes(int i) {
        // Entry i is read at its table Uri plus id i + 1: the second entry, i = 1, reads id 2.
        // This matches only while ids count up with the inserts in order.
        return written.get(Uri.withAppendedPath(album().get(i).getUri(), String.valueOf(i + 1))).toByteArray();
    }

    private String toast() {
        // Idling lets a posted toast show before it is read.
        main.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void grantStorage() {
        // Static because it needs only the application, not the rule's screen.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }
}

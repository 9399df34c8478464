/*
 * Exercises how the main screen's chrome client answers the page's file input. chooseFile hands
 * the shown page's chrome client a FileChooserParams with the given accept types and answers::add
 * as the callback, so each answer (a Uri array or null) is appended to answers. The test then
 * drives the popup with tap, reads the activity started for a result with started, and feeds a
 * result back through receiveResult. Permissions are granted or denied on the application's shadow
 * before a flow starts, which decides whether the explanation dialog and system request appear. A
 * final test calls two other chrome clients directly.
 */
package com.privalio.dxb.actities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.PopupWindow;

import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.R;
import com.privalio.dxb.chome.LzgWebChromeClient;
import com.privalio.dxb.chome.ThirdWebChromeClient;
import com.privalio.dxb.utils.GlobalWebViewUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job 3: the page's file input, answered through BaseWebActivity.onChooseFile. */
@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {

    /**
     * Only media read permissions, which is enough for the album path in the first test.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
    /**
     * Camera and audio plus the media permissions. Granting them covers photo, video and album;
     * denying them sends both album and photo through the explanation dialog.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    /**
     * Supplies the main activity, its page shadow, idle(), dialog taps and permission answers used
     * below.
     */
    @Rule
    public MainScreenRule main = new MainScreenRule();

    /** What the page's callbacks received, one entry per answer. */
    private final List<Uri[]> answers = new ArrayList<>();

    @Test
    public void fileInputGetsThePickedFileAndNullOnCancel() {
        grant(STORAGE);
        chooseFile("image/*");
        tap(R.id.tv_album);
        // The album item must start an ACTION_PICK for a result with request code 9003.
        IntentForResult pick = started();
        assertEquals(9003, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK with the picked Uri as data is answered as a one-element array holding that
        // Uri.
        shadowOf(main.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        chooseFile("image/*");
        // Cancelling the popup must still answer, with null, so the page's input is released. That
        // makes two answers.
        tap(R.id.tv_cancel_album);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }

    @Test
    public void acceptTypesRouteToFileManagerAlbumOrCamera() throws Exception {
        grant(CAMERA);
        // empty accept: the file manager for any file; cancelling it answers null
        chooseFile("");
        // An empty accept type still starts a request with code 9003, wrapping an inner intent in
        // EXTRA_INTENT.
        IntentForResult any = started();
        assertEquals(9003, any.requestCode);
        Intent inner = any.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*/*", inner.getType());
        // A cancelled result with no Intent is answered with null.
        shadowOf(main.activity).receiveResult(any.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        // another type: the file manager for that type
        chooseFile("application/pdf");
        // This request is left unanswered, so answers keeps its size. The later checks read the
        // last entry rather than a fixed index.
        assertEquals("application/pdf", ((Intent) started().intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // video: the window offers video, not photo; video records through the camera
        chooseFile("video/*");
        assertEquals(View.GONE, item(R.id.tv_photo).getVisibility());
        tap(R.id.tv_video);
        IntentForResult video = started();
        // Video capture uses request code 9002, and the output Uri travels in EXTRA_OUTPUT.
        assertEquals(9002, video.requestCode);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.intent.getAction());
        // the camera writes the video to the output file and returns no Intent: the file is answered
        Uri recorded = video.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is written in the Movies folder of the external files dir, under the Uri's last
        // segment, so the activity finds it when the result comes back.
        Files.write(new File(main.activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                recorded.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
        // A null result Intent models a camera that wrote to EXTRA_OUTPUT. The answer is that
        // output Uri.
        shadowOf(main.activity).receiveResult(video.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{recorded}, answers.get(answers.size() - 1));

        // image: the window offers photo, not video; the photo taken is answered by its Uri
        chooseFile("image/*");
        assertEquals(View.GONE, item(R.id.tv_video).getVisibility());
        tap(R.id.tv_photo);
        IntentForResult photo = started();
        // Photo capture uses request code 9001 with ACTION_IMAGE_CAPTURE.
        assertEquals(9001, photo.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.intent.getAction());
        Uri output = photo.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo to the file behind the Uri
        Files.write(new File(main.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                output.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
        shadowOf(main.activity).receiveResult(photo.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{output}, answers.get(answers.size() - 1));
    }

    @Test
    public void refusedPermissionsAnswerNull() {
        // With all four permissions denied, choosing either item first shows the explanation
        // dialog.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        // the explanation dialog declined
        chooseFile("image/*");
        tap(R.id.tv_album);
        // Declining the explanation answers null without reaching the system request.
        main.dialogButton(R.id.common_dialog_cancel_tv);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        // the system request refused
        chooseFile("image/*");
        tap(R.id.tv_photo);
        // Confirming leads to the system request, which answerPermissions(false) refuses. The
        // request code it reports is expected to be 1008.
        main.dialogButton(R.id.common_dialog_confirm_tv);
        assertEquals(1008, main.answerPermissions(false));
        assertEquals("您已拒绝该权限", ShadowToast.getTextOfLatestToast());
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
        // After refusal no activity is started for a result.
        assertNull(shadowOf(main.activity).getNextStartedActivityForResult());
    }

    @Test
    public void aChromeClientWithNoChooserSetAnswersNull() {
        // Each client receives null params. Each must answer exactly once with null, giving two
        // null entries.
        for (com.tencent.smtt.sdk.WebChromeClient client : new com.tencent.smtt.sdk.WebChromeClient[]{
                new LzgWebChromeClient(null), new ThirdWebChromeClient()}) {
            client.onShowFileChooser(GlobalWebViewUtils.getWebView(), answers::add, null);
        }
        assertEquals(2, answers.size());
        assertNull(answers.get(0));
        assertNull(answers.get(1));
    }

    /** The page's file input with these accept types, as the WebView hands it to its chrome client. */
    private void chooseFile(String... accept) {
        // The platform chrome client method takes android.webkit.WebView, hence the cast of the
        // wrapped view.
        android.webkit.WebView view = (android.webkit.WebView) GlobalWebViewUtils.getWebView().getView();
        // The client is the one the app set on the page, so the test runs the app's own file
        // chooser path.
        main.page().getWebChromeClient().onShowFileChooser(view, answers::add, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return accept; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        // Runs the posted work so the choice popup is showing before items are looked up.
        main.idle();
    }

    private View item(int id) {
        // The popup shown by the latest chooseFile. item must run after it.
        PopupWindow window = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView().findViewById(id);
    }

    private void tap(int id) {
        item(id).performClick();
        // Idles so work posted by the click, such as a dialog or started activity, has happened
        // before the next check.
        main.idle();
    }

    private IntentForResult started() {
        return shadowOf(main.activity).getNextStartedActivityForResult();
    }

    private static void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }
}

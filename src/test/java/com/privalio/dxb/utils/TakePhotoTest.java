/*
 * Drives the page's take-photo bridge call under Robolectric: the permission prompts, the camera
 * intent, its result, and the script the app sends back to the page. A photo is faked by writing
 * seeded random bytes to the file behind the camera's output Uri and then delivering a result to
 * the main activity. The app then uploads the photo to the mock server's object-storage endpoint
 * and calls AppToJsTakePhotoUrl with the stored URL. It sends null instead when the camera is
 * cancelled or the bucket does not exist. pageAnswer polls main.lastJs() because the upload answer
 * arrives later.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.R;
import com.privalio.dxb.constants.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Job 18: jsToAppForTakePhotoDirectlyOpenCamera, the 9007 result and the upload to object storage. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest {

    /**
     * These permissions are granted or denied as one set before the camera is asked for.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * The answer to the page is whatever sits between this prefix and the closing parenthesis.
     */
    private static final String PAGE_CALL = "javascript:AppToJsTakePhotoUrl(";

    @Rule
    public MainScreenRule main = new MainScreenRule();

    @Test
    public void photoTakenIsUploadedAndItsUrlReachesThePage() throws Exception {
        grantCamera();
        main.bridge().jsToAppForTakePhotoDirectlyOpenCamera();
        IntentForResult camera = shadowOf(main.activity).getNextStartedActivityForResult();
        assertEquals(9007, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The default of 0 would come back if the app set no camera-facing extra, so 1 proves the
        // extra was set.
        assertEquals(1, camera.intent.getIntExtra("android.intent.extras.CAMERA_FACING", 0));

        byte[] photo = takePhoto(camera);
        // The argument is a JSON string literal, so parsing it strips the quotes. Passing null as
        // the earlier script accepts the first matching call.
        String url = JSON.parseObject(pageAnswer(null), String.class);
        // The URL must lie under the bucket path on the mock server, and fetching it must return
        // exactly the bytes written by takePhoto.
        assertTrue(url, url.startsWith(main.server.cosEndpoint() + Constants.BUCKET_NAME + "/"));
        try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(photo, stored.body().bytes());
        }
    }

    @Test
    public void cameraPermissionIsAskedThenTheCameraOpensOrNot() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        main.bridge().jsToAppForTakePhotoDirectlyOpenCamera();
        // The app's own explanation dialog is confirmed before the system permission request is
        // answered.
        main.dialogButton(R.id.common_dialog_confirm_tv);
        assertEquals(1007, main.answerPermissions(false));
        assertEquals("您已拒绝该权限", ShadowToast.getTextOfLatestToast());
        // After a denial, no activity is started for a result, so the camera never opened.
        assertNull(shadowOf(main.activity).getNextStartedActivityForResult());

        // The second attempt shows the dialog again. Once permissions are granted, the camera
        // starts with request code 9007.
        main.bridge().jsToAppForTakePhotoDirectlyOpenCamera();
        main.dialogButton(R.id.common_dialog_confirm_tv);
        assertEquals(1007, main.answerPermissions(true));
        assertEquals(9007, shadowOf(main.activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void cancelledCameraOrFailedSignAnswersNull() throws Exception {
        grantCamera();
        main.bridge().jsToAppForTakePhotoDirectlyOpenCamera();
        IntentForResult camera = shadowOf(main.activity).getNextStartedActivityForResult();
        // Cancelling with no data makes the app answer null, and the script is read at once
        // without waiting.
        shadowOf(main.activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // Kept so that pageAnswer waits for a later script than this one.
        String cancelled = main.lastJs();
        assertEquals(PAGE_CALL + "null)", cancelled);

        String bucket = Constants.BUCKET_NAME;
        // A bucket the mock server does not have makes the upload fail. The static field is
        // restored in finally so other tests use the real bucket.
        Constants.BUCKET_NAME = "no-such-bucket";
        try {
            main.bridge().jsToAppForTakePhotoDirectlyOpenCamera();
            takePhoto(shadowOf(main.activity).getNextStartedActivityForResult());
            // A failed upload answers the JSON null, which pageAnswer returns as the text null.
            assertEquals("null", pageAnswer(cancelled));
        } finally {
            Constants.BUCKET_NAME = bucket;
        }
    }

    /** The camera writes a photo to the file behind its output Uri and returns OK. */
    private byte[] takePhoto(IntentForResult camera) throws Exception {
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is expected in LZG/camera under external storage, named after the output Uri's
        // last path segment.
        File file = new File(new File(Environment.getExternalStorageDirectory(), "LZG/camera"), output.getLastPathSegment());
        byte[] photo = new byte[4096];
        // The fixed seed 18 gives the same 4096 bytes on every run, so the upload comparison can
        // be repeated.
        new java.util.Random(18).nextBytes(photo);
        Files.write(file.toPath(), photo);
        shadowOf(main.activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return photo;
    }

    /** The argument of the page's next AppToJsTakePhotoUrl call after the given script, once it is made. */
    private String pageAnswer(String before) throws InterruptedException {
        // != compares references, so a new String object counts as a later call even when its text
        // equals the earlier one. String.valueOf turns a null lastJs into text so startsWith
        // cannot throw. The wait is capped at 15 seconds.
        main.waitFor(() -> main.lastJs() != before && String.valueOf(main.lastJs()).startsWith(PAGE_CALL), 15000);
        String js = main.lastJs();
        // Checked again after the wait, with the last script as the failure message.
        assertTrue(js, js != before && js.startsWith(PAGE_CALL));
        // For example, javascript:AppToJsTakePhotoUrl(null) yields null once the prefix and the
        // final parenthesis are removed.
        return js.substring(PAGE_CALL.length(), js.length() - 1);
    }

    private static void grantCamera() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
    }
}

/*
 * Drives JSToFaceRecognition from the bridge and checks what reaches the page as an
 * AppToJsFaceResult call. The cases are: faceCode 0 with a faceId starting FACE, faceCode -1 when
 * the face server refuses the faceId request, toasts for bad input, and no page call when the
 * camera is refused. grantCamera clears the application's record of started services and grants
 * camera, audio and image permissions. faceResult waits up to 15 seconds for the first recorded
 * page call and parses its argument. With videoDataFlag 1 the flow first asks for screen-capture
 * consent under request code 9009. It starts ScreenRecordService only after an OK result and stops
 * it once the result has reached the page.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.R;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.services.ScreenRecordService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** JSToFaceRecognition: faceId, liveness, check and save against the server, the outcome to the page. */
@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionTest {

    /**
     * Every face result is a call to this page function with one JSON object as its argument, so
     * the object lies between this prefix and the last character.
     */
    private static final String PAGE_CALL = "javascript:AppToJsFaceResult(";
    /**
     * A JSON fragment, not a whole object: callers wrap it in braces and may append a
     * videoDataFlag field.
     */
    private static final String PERSON = "\"cardno\":\"330102199001011234\",\"name\":\"王五\"";

    @Rule
    public MainScreenRule main = new MainScreenRule();

    private void grantCamera() {
        // Clearing the record means later getNextStartedService checks only see services started
        // after this point.
        shadowOf(main.activity.getApplication()).clearStartedServices();
        shadowOf(main.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Waits for the face result on the page and gives the result bean handed to it. */
    private JSONObject faceResult(List<String> page) throws InterruptedException {
        // The result arrives asynchronously after network work, so the list is polled. Only the
        // first entry is examined.
        main.waitFor(() -> !page.isEmpty(), 15000);
        String js = page.get(0);
        assertTrue(js, js.startsWith(PAGE_CALL));
        // Cuts the prefix and the trailing parenthesis, so AppToJsFaceResult({...}) gives {...}.
        return JSON.parseObject(js.substring(PAGE_CALL.length(), js.length() - 1));
    }

    @Test
    public void faceCheckWithoutRecordingPassesAndReachesThePage() throws Exception {
        grantCamera();
        List<String> page = main.recordPage();
        // videoDataFlag 0 asks for no screen recording, so neither a consent screen nor a service
        // is expected.
        main.bridge().JSToFaceRecognition("{" + PERSON + ",\"videoDataFlag\":\"0\"}");
        JSONObject result = faceResult(page);
        // 1008 is the code this call's result is expected to carry. The faceId sits inside json, a
        // string field that is parsed again.
        assertEquals(1008, result.getIntValue("code"));
        assertEquals("0", result.getString("faceCode"));
        assertTrue(JSON.parseObject(result.getString("json")).getString("faceId").startsWith("FACE"));
        // Null shows that a check without recording started no service after grantCamera cleared
        // the record.
        assertEquals(null, shadowOf(main.activity.getApplication()).getNextStartedService());
    }

    @Test
    public void faceCheckWithRecordingStartsTheServiceAfterConsentAndStopsItAtTheEnd() throws Exception {
        grantCamera();
        // Registering the consent screen's component lets the package manager resolve the intent
        // the app starts for a result.
        Intent consent = ((MediaProjectionManager) main.activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .createScreenCaptureIntent();
        shadowOf(main.activity.getPackageManager()).addActivityIfNotPresent(consent.getComponent());
        List<String> page = main.recordPage();
        main.bridge().JSToFaceRecognition("{" + PERSON + ",\"videoDataFlag\":\"1\"}");

        // Consent comes first: the request code must be 9009, and no service may be running before
        // the answer.
        ShadowActivity.IntentForResult asked = shadowOf(main.activity).getNextStartedActivityForResult();
        assertEquals(9009, asked.requestCode);
        assertEquals(null, shadowOf(main.activity.getApplication()).getNextStartedService());
        // Feeding RESULT_OK back through the activity's result path is what starts
        // ScreenRecordService.
        shadowOf(main.activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        Intent started = shadowOf(main.activity.getApplication()).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), started.getComponent().getClassName());
        // The started intent is replayed into a service instance, to check that startCommand moves
        // it to the foreground with a notification.
        Service service = Robolectric.buildService(ScreenRecordService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // Waiting for the result lets the flow finish, after which the service is expected to have
        // been stopped.
        assertEquals("0", faceResult(page).getString("faceCode"));
        Intent stopped = shadowOf(main.activity.getApplication()).getNextStoppedService();
        assertEquals(ScreenRecordService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void faceInputIsCheckedFirst() {
        grantCamera();
        List<String> page = main.recordPage();
        // Each pair is an input and the toast it should raise: empty input, then a missing card
        // number, then a missing name.
        String[][] cases = {{"", "参数不能为空！"}, {"{\"name\":\"王五\"}", "身份证号不能为空"},
                {"{\"cardno\":\"330102199001011234\"}", "姓名不能为空"}};
        for (String[] c : cases) {
            main.bridge().JSToFaceRecognition(c[0]);
            // Idling lets the posted toast show before it is read.
            main.idle();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, page.size());
    }

    @Test
    public void refusedFaceIdEndsTheCheckWithAFailure() throws Exception {
        grantCamera();
        MockWebServer faceServer = new MockWebServer();
        faceServer.enqueue(new MockResponse().setBody("{\"status\":\"FAIL\",\"message\":\"身份证号与姓名不符\"}"));
        faceServer.start();
        // Points the app's face requests at the local server. The server has only one response
        // queued, and it is a FAIL status.
        Constants.FACE_SERVER_URL = faceServer.url("/").toString();
        try {
            List<String> page = main.recordPage();
            main.bridge().JSToFaceRecognition("{" + PERSON + "}");
            JSONObject result = faceResult(page);
            // A FAIL answer to the faceId request ends the flow with faceCode -1 and the app's own
            // message, not the server's.
            assertEquals("-1", result.getString("faceCode"));
            assertEquals("获取人脸合身相关信息失败！", JSON.parseObject(result.getString("json")).getString("message"));
            assertEquals("/lzgapi/config/tpTencentFacerecognition/getFaceId", faceServer.takeRequest().getPath());
            // A count of one shows that the flow makes no further request after the refused
            // faceId.
            assertEquals(1, faceServer.getRequestCount());
        } finally {
            // Shutting down in finally frees the server even when an assertion fails.
            faceServer.shutdown();
        }
    }

    @Test
    public void refusedCameraStartsNoCheck() {
        List<String> page = main.recordPage();
        main.bridge().JSToFaceRecognition("{" + PERSON + "}");
        main.dialogButton(R.id.common_dialog_confirm_tv);
        // A refusal yields request code 1008 and a toast. Idling afterwards confirms that no late
        // page call follows.
        assertEquals(1008, main.answerPermissions(false));
        assertEquals("您已拒绝该权限", ShadowToast.getTextOfLatestToast());
        main.idle();
        assertEquals(0, page.size());
    }
}

/*
 * Checks the bridge's startRecord and stopRecord pair. With microphone permission, a file appears
 * under the activity's files/record folder; after stopping, the page gets AppToJsRecordingInfo
 * with the file's name and a loopback URL whose download returns the file's bytes. Without
 * permission, the explanation dialog is confirmed and the request refused, so nothing is recorded
 * and stopping only shows a toast.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** startRecord / stopRecord: the recording is uploaded and its name and URL reach the page. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordTest {

    private static final String PAGE_CALL = "javascript:AppToJsRecordingInfo(";

    @Rule
    public MainScreenRule main = new MainScreenRule();

    private File[] recordings() {
        // listFiles gives null when the folder does not exist, which becomes an empty array here.
        File[] files = new File(main.activity.getFilesDir(), "record").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void recordingStartedAndStoppedReachesThePageWithItsNameAndUrl() throws Exception {
        shadowOf(main.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main.bridge().startRecord();
        // The only file present is the one startRecord just created; writing known bytes into it
        // lets the download be compared byte for byte.
        File recording = recordings()[0];
        // what the microphone gave
        byte[] sound = "m4a-sound".getBytes(StandardCharsets.UTF_8);
        Files.write(recording.toPath(), sound);

        main.bridge().stopRecord();
        // String.valueOf turns a null last call into "null", so the check never throws while it
        // waits up to 15 s.
        main.waitFor(() -> String.valueOf(main.lastJs()).startsWith(PAGE_CALL), 15000);
        String js = main.lastJs();
        assertTrue(js, js.startsWith(PAGE_CALL));
        // Strips the call prefix and the closing parenthesis, leaving only the JSON argument.
        JSONObject info = JSON.parseObject(js.substring(PAGE_CALL.length(), js.length() - 1));
        assertEquals(recording.getName(), info.getString("fileName"));
        String url = info.getString("fileUrl");
        // The URL must point at the local loopback server and end with .m4a.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith(".m4a"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(sound, readAll(in));
        }
    }

    @Test
    public void refusedPermissionRecordsNothing() {
        main.bridge().startRecord();
        // Confirms the explanation dialog first; refusing the system request then returns request
        // code 1003.
        main.dialogButton(R.id.common_dialog_confirm_tv);
        assertEquals(1003, main.answerPermissions(false));
        assertEquals("您已拒绝该权限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, recordings().length);

        // With no recording running, stop only shows a posted toast, hence the idle before reading
        // it.
        main.bridge().stopRecord();
        main.idle();
        assertEquals("当前没有正在进行的录音", ShadowToast.getTextOfLatestToast());
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The loop ends at the first read that returns 0 or -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

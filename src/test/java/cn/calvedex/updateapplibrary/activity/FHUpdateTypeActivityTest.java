/*
 * Robolectric test of the update screen's retry path against a local MockWebServer. The server
 * answers the first APK request with 503 and the second with a 64 KB body. The test launches
 * FHUpdateTypeActivity with a DownloadInfo pointing at that server and taps update. It waits until
 * the failure brings back the button and its toast, then taps again and waits for full progress.
 * waitFor alternates short real sleeps, which let the download threads run, with advancing the
 * main looper, which delivers their posted results to the views.
 */
package cn.calvedex.updateapplibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.calvedex.updateapplibrary.R;
import cn.calvedex.updateapplibrary.model.DownloadInfo;
import cn.calvedex.updateapplibrary.view.BubbleProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class FHUpdateTypeActivityTest {

    @Test
    public void failedDownloadBringsBackTheUpdateButtonAndRetryDownloads() throws Exception {
        MockWebServer apkServer = new MockWebServer();
        // MockWebServer serves queued responses in order, so the first download fails and the
        // retry gets the body.
        apkServer.enqueue(new MockResponse().setResponseCode(503));
        apkServer.enqueue(new MockResponse().setBody(new Buffer().write(new byte[64 * 1024])));
        // Binds to loopback on port 0, which picks any free port; url() below then carries that
        // port.
        apkServer.start(java.net.InetAddress.getLoopbackAddress(), 0);
        DownloadInfo info = new DownloadInfo().setApkUrl(apkServer.url("/app.apk").toString())
                .setProdVersionCode(200).setProdVersionName("2.0.0").setForceUpdateFlag(0).setUpdateLog("修复问题");
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), FHUpdateTypeActivity.class).putExtra("info", info);
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist for the lookups below.
        ActivityController<FHUpdateTypeActivity> controller = Robolectric.buildActivity(FHUpdateTypeActivity.class, launch).setup();
        FHUpdateTypeActivity screen = controller.get();
        TextView update = screen.findViewById(R.id.tv_update);
        BubbleProgressView progress = screen.findViewById(R.id.progressView);
        try {
            update.performClick();
            // The progress view shows right after the click, before the server has answered.
            assertEquals(View.VISIBLE, progress.getVisibility());
            waitFor(() -> update.getVisibility() == View.VISIBLE);
            assertEquals("立即更新", update.getText().toString());
            assertEquals(View.GONE, progress.getVisibility());
            // ShadowToast records toasts, so the failure message can be read back without a
            // window.
            assertEquals("安装包下载失败，请重试", ShadowToast.getTextOfLatestToast());

            update.performClick();
            // A progress of 1f means the whole body has been received.
            waitFor(() -> progress.getProgress() == 1f);
            assertEquals(1f, progress.getProgress(), 0f);
            // Exactly two requests reached the server: the failed one and the retry.
            assertEquals(2, apkServer.getRequestCount());
        } finally {
            // Runs even when an assertion fails, so the activity is destroyed and the port
            // released for the next test.
            controller.pause().stop().destroy();
            apkServer.shutdown();
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // A ten-second real-time cap; on timeout waitFor returns quietly and the assertion that
        // follows reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Advances the paused main looper's clock by 100 ms and runs the tasks due in that
            // window, including posts from the download thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}

/*
 * Tests the version check against a local backend: which update dialog opens, what it shows, and
 * how a forced update downloads the APK and hands it to the package installer. serverWith writes a
 * versions.json, starts a BackendServer on it and repoints Constants.BASE_SERVER_URL;
 * UpdateUtils.checkUpdateInfo is then called directly. The helpers drain Robolectric's queues of
 * started activities, services and broadcasts to find the update screen, the install status Intent
 * and the final status report.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.view.View;
import android.widget.TextView;

import cn.calvedex.updateapplibrary.R;
import cn.calvedex.updateapplibrary.activity.FHUpdateTypeActivity;
import cn.calvedex.updateapplibrary.view.BubbleProgressView;

import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.services.InstallService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import server.BackendServer;

/**
 * 版本更新：首页启动时以默认平台编码检查（平台 2 在替代服务器上的最新版本是 120，强制更新），已安装的是 versionCode 1。
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {

    private final MainScreenRule main = new MainScreenRule();
    private final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * tmp is the outer rule, so it is set up before the main screen and removed after it, and the
     * folders serverWith makes outlive every backend started during a test.
     */
    @Rule
    public final RuleChain rules = RuleChain.outerRule(tmp).around(main);

    @Test
    public void firstRunWithTheDefaultPlatformOpensTheForcedUpdateThenDownloadsAndCommitsTheInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // main.updateScreen holds the launch Intent captured while the main screen started, so
        // this test does not call checkUpdateInfo itself.
        Intent launch = main.updateScreen;
        assertEquals(FHUpdateTypeActivity.class.getName(), launch.getComponent().getClassName());
        // The check stores the server's version code in preferences under sVersionCode.
        assertEquals(120, SPUtils.get(app, "sVersionCode", 0));

        // Building the dialog from the captured Intent gives it the extras the check put there,
        // which it shows as version and notes.
        ActivityController<FHUpdateTypeActivity> dialog = Robolectric.buildActivity(FHUpdateTypeActivity.class, launch).setup();
        FHUpdateTypeActivity screen = dialog.get();
        assertEquals("V1.2.0", text(screen, R.id.tv_VersionFlag));
        // The notes keep CRLF line endings, including one after the last line.
        assertEquals("修复已知问题\r\n优化课程视频播放\r\n拍照上传更稳定\r\n", text(screen, R.id.tv_msg));
        // 强制更新：没有关闭和“暂不更新”
        assertEquals(View.GONE, screen.findViewById(R.id.iv_close).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.hiddenBtn).getVisibility());

        // The tap starts the download. The install status Intent sent to InstallService is found
        // by draining started services for up to 10 seconds.
        screen.findViewById(R.id.tv_update).performClick();
        // The one-element array lets the lambda hand out the Intent it found.
        Intent[] status = new Intent[1];
        main.waitFor(() -> (status[0] = nextInstallStatus()) != null, 10000);
        assertNotNull("the downloaded APK is committed to an install session reporting to InstallService", status[0]);
        // Advancing the main looper by a second lets posted progress updates reach the view before
        // it is checked as full, at 1.0.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, ((BubbleProgressView) screen.findViewById(R.id.progressView)).getProgress(), 0f);

        // Robolectric's installer sends the status without extras: fill them in as the system does
        int sessionId = app.getPackageManager().getPackageInstaller().getAllSessions().get(0).getSessionId();
        // The id of the first session, the one the download created, is attached with
        // STATUS_SUCCESS so InstallService gets a complete status.
        status[0].putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)
                .putExtra(PackageInstaller.EXTRA_SESSION_ID, sessionId);
        // startCommand(0, 1) delivers the status with flags 0 and start id 1, and the service
        // reports the result as a broadcast.
        Robolectric.buildService(InstallService.class, status[0]).create().startCommand(0, 1);
        // The last matching broadcast is used, so earlier reports cannot mask the final one.
        Intent reported = lastInstallBroadcast();
        assertEquals(InstallService.STATUS_SUCCESS, reported.getIntExtra(InstallService.EXTRA_INSTALLATION_STATUS, -1));
        assertEquals(sessionId, reported.getIntExtra(InstallService.EXTRA_SESSION_ID, -1));
        dialog.pause().stop().destroy();
    }

    @Test
    public void serverVersionDecidesWhetherAndHowTheDialogOpens() throws Exception {
        // 可选更新：有关闭和“暂不更新”
        BackendServer optional = serverWith(110, "0");
        // Version 110 is above the installed 1, and requireUpdate "0" makes the dialog optional.
        // The server is stopped in finally even if an assertion fails.
        try {
            // Calling the check directly repeats what start-up did, but now against this backend.
            UpdateUtils.checkUpdateInfo(main.activity);
            Intent launch = nextUpdateScreen();
            ActivityController<FHUpdateTypeActivity> dialog = Robolectric.buildActivity(FHUpdateTypeActivity.class, launch).setup();
            assertEquals("V1.1.0", text(dialog.get(), R.id.tv_VersionFlag));
            assertEquals(View.VISIBLE, dialog.get().findViewById(R.id.iv_close).getVisibility());
            assertEquals(View.VISIBLE, dialog.get().findViewById(R.id.hiddenBtn).getVisibility());
            dialog.pause().stop().destroy();
        } finally {
            optional.stop();
        }

        // 服务器版本等于已安装版本(1)：不打开更新界面，只记下服务器版本
        BackendServer same = serverWith(1, "1");
        // Version 1 equals the installed one, so no dialog is expected. The wait polls until
        // preferences hold 1 instead of the 120 stored at start-up.
        try {
            UpdateUtils.checkUpdateInfo(main.activity);
            main.waitFor(() -> (int) SPUtils.get(main.activity, "sVersionCode", 0) == 1, 5000);
            assertEquals(1, SPUtils.get(main.activity, "sVersionCode", 0));
            // nextUpdateScreen waits up to 3 seconds and returns null when no update screen
            // started.
            assertNull(nextUpdateScreen());
        } finally {
            same.stop();
        }
    }

    /** A backend whose only version for the default platform is this one; the app's base URL points at it. */
    private BackendServer serverWith(int versionCode, String requireUpdate) throws Exception {
        // Each backend gets its own folder, which the TemporaryFolder rule deletes after the test.
        File data = tmp.newFolder();
        // Concatenation sends requireUpdate as a JSON string and versionCode as a number.
        // minorVersion is always 1.1.0, which the optional dialog shows as V1.1.0.
        Files.write(new File(data, "versions.json").toPath(), ("[{\"platformCode\":\"" + Constants.PLATFORM_CODE + "\",\"versionCode\":"
                + versionCode + ",\"minorVersion\":\"1.1.0\",\"requireUpdate\":\"" + requireUpdate
                + "\",\"information\":\"说明\",\"apk\":\"app-release.apk\"}]").getBytes(StandardCharsets.UTF_8));
        BackendServer server = new BackendServer(0, data);
        server.start();
        // The base URL is global static state, so later requests go to this server until another
        // serverWith replaces it.
        Constants.BASE_SERVER_URL = server.baseUrl();
        return server;
    }

    /** Waits briefly for the update dialog's launch Intent; null when none is started. */
    private Intent nextUpdateScreen() throws InterruptedException {
        Intent[] found = new Intent[1];
        main.waitFor(() -> {
            Intent next;
            // Every queued started activity is drained and the last update screen seen is kept, so
            // unrelated launches are skipped.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && FHUpdateTypeActivity.class.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            // Returning false keeps waitFor polling until its timeout, and found[0] then stays
            // null.
            return found[0] != null;
        }, 3000);
        return found[0];
    }

    private static Intent nextInstallStatus() {
        Intent next;
        // Services other than InstallService are taken off the queue and dropped. The first
        // InstallService Intent is returned, or null when the queue runs dry.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (InstallService.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static Intent lastInstallBroadcast() {
        Intent last = null;
        // The broadcasts are listed in the order they were sent, so the loop ends on the latest
        // status notification.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (InstallService.ACTION_INSTALLATION_STATUS_NOTIFICATION.equals(intent.getAction())) {
                last = intent;
            }
        }
        assertNotNull(last);
        return last;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

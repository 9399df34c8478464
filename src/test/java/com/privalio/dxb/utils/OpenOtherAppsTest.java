/*
 * Checks how the bridge opens other apps. An installed target is launched through its launcher
 * activity; a missing one leads through the common dialog to an app market or to the download URL
 * in the browser. install registers a package with a MAIN/LAUNCHER activity so the package manager
 * can build its launch intent. started idles and then takes the next activity the application
 * started, or null. For the double-recording app the JSON's flag picks the route. flag 1 goes to
 * an installed market and otherwise to the browser; flag 0 goes to the browser even when a market
 * is installed.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** JsToDownloadWechat, JsToDownloadWework and download(json): launch the app, else a market or the browser. */
@RunWith(RobolectricTestRunner.class)
public class OpenOtherAppsTest {

    private static final String RECORD_APP = "com.privalio.doublerecordingsystem";
    /**
     * A format string: %s becomes the flag, so one template serves every case.
     */
    private static final String RECORD_JSON = "{\"agentCode\":\"A100\",\"phoneNo\":\"13800000000\","
            + "\"downloadUrl\":\"https://dl.example/record.apk\",\"flag\":\"%s\"}";

    @Rule
    public MainScreenRule main = new MainScreenRule();

    /** Installs an app with a launcher activity. */
    private void install(String packageName) {
        main.install(packageName);
        // The .MainUI suffix is the launcher activity name the launch checks below expect.
        ComponentName launcher = new ComponentName(packageName, packageName + ".MainUI");
        shadowOf(main.activity.getPackageManager()).addActivityIfNotPresent(launcher);
        // Without a MAIN/LAUNCHER filter the package manager has no launch intent for the package.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private Intent started() {
        main.idle();
        // Each call consumes one started activity, so consecutive calls see successive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Confirms the common dialog after checking its message. */
    private void confirmDialog(String message) {
        main.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is checked before the click, so a dialog about the wrong app fails here.
        assertEquals(message, ((TextView) dialog.findViewById(R.id.common_dialog_message_tv)).getText().toString());
        dialog.findViewById(R.id.common_dialog_confirm_tv).performClick();
    }

    @Test
    public void installedAppIsLaunchedAndAMissingOneLeadsThroughADialogToTheFirstMarket() {
        install("com.tencent.mm");
        main.bridge().JsToDownloadWechat();
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.MainUI"), started().getComponent());

        install("com.xiaomi.market");
        main.bridge().JsToDownloadWework();
        // A missing app starts nothing until the dialog is confirmed.
        assertNull(started());
        confirmDialog("检测到您尚未安装企业微信，是否下载安装？");
        Intent market = started();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link names the missing package, and the intent is addressed to the installed
        // market package.
        assertEquals("market://details?id=com.tencent.wework", market.getDataString());
        assertEquals("com.xiaomi.market", market.getPackage());
    }

    @Test
    public void doubleRecordingAppIsLaunchedWithTheAgentsDetails() {
        install(RECORD_APP);
        main.bridge().download(String.format(RECORD_JSON, "1"));
        Intent launch = started();
        assertEquals(RECORD_APP, launch.getComponent().getPackageName());
        // The JSON fields reach the launched app as string extras with the same names.
        assertEquals("A100", launch.getStringExtra("agentCode"));
        assertEquals("13800000000", launch.getStringExtra("phoneNo"));
        assertEquals("https://dl.example/record.apk", launch.getStringExtra("downloadUrl"));
    }

    @Test
    public void missingDoubleRecordingAppIsFetchedFromAMarketOrTheBrowserByFlag() {
        // No market is installed yet, so flag 1 falls back to the download URL.
        main.bridge().download(String.format(RECORD_JSON, "1"));
        confirmDialog("尚未安装双录APP，请先下载双录APP");
        assertEquals("https://dl.example/record.apk", started().getDataString());

        install("com.huawei.appmarket");
        main.bridge().download(String.format(RECORD_JSON, "1"));
        confirmDialog("尚未安装双录APP，请先下载双录APP");
        Intent market = started();
        assertEquals("market://details?id=" + RECORD_APP, market.getDataString());
        assertEquals("com.huawei.appmarket", market.getPackage());

        main.bridge().download(String.format(RECORD_JSON, "0"));
        confirmDialog("尚未安装双录APP，请先下载双录APP");
        assertEquals("https://dl.example/record.apk", started().getDataString());
    }
}

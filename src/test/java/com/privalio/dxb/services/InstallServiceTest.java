/*
 * Feeds InstallService the status Intents a PackageInstaller session would deliver, and reads back
 * the last ACTION_INSTALLATION_STATUS_NOTIFICATION broadcast the service sends. report starts the
 * service with the intent, and lastStatus takes the newest broadcast. error wraps both for failure
 * statuses, asserting STATUS_FAILURE and returning the description text. The second test follows
 * the pending-user-action path into ConfirmationIntentWrapperActivity through setup, recreation
 * and destruction.
 */
package com.privalio.dxb.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;

import com.privalio.dxb.actities.ConfirmationIntentWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachInstallerStatusIsBroadcastWithItsMeaning() {
        // On success the session id (7) and the package name pass through into the broadcast
        // unchanged.
        Intent reported = report(new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)
                .putExtra(PackageInstaller.EXTRA_SESSION_ID, 7).putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, "com.privalio.dxb"));
        assertEquals(InstallService.STATUS_SUCCESS, reported.getIntExtra(InstallService.EXTRA_INSTALLATION_STATUS, -1));
        assertEquals(7, reported.getIntExtra(InstallService.EXTRA_SESSION_ID, -1));
        assertEquals("com.privalio.dxb", reported.getStringExtra(InstallService.EXTRA_PACKAGE_NAME));

        // Blocked with no other package named gives the generic device wording.
        assertEquals("安装被设备阻止", error(PackageInstaller.STATUS_FAILURE_BLOCKED, null));
        PackageInfo blocker = new PackageInfo();
        blocker.packageName = "com.example.guard";
        blocker.applicationInfo = new ApplicationInfo();
        blocker.applicationInfo.packageName = blocker.packageName;
        blocker.applicationInfo.nonLocalizedLabel = "安全卫士";
        shadowOf(app.getPackageManager()).installPackage(blocker);
        assertEquals("安装被安全卫士阻止", error(PackageInstaller.STATUS_FAILURE_BLOCKED, "com.example.guard"));
        assertEquals("安装被设备阻止", error(PackageInstaller.STATUS_FAILURE_BLOCKED, "com.example.absent"));
        assertEquals("存储空间不足，安装失败", error(PackageInstaller.STATUS_FAILURE_STORAGE, null));
        assertEquals("安装包无效或已损坏", error(PackageInstaller.STATUS_FAILURE_INVALID, null));
        assertEquals("安装已取消", error(PackageInstaller.STATUS_FAILURE_ABORTED, null));
        assertEquals("安装失败", error(PackageInstaller.STATUS_FAILURE, null));
    }

    @Test
    public void pendingUserActionOpensTheConfirmationOnceAndLeavingItReportsAborted() {
        // The system's confirmation action, nested as EXTRA_INTENT the way the installer sends it.
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        Intent pending = report(new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(PackageInstaller.EXTRA_SESSION_ID, 9).putExtra(Intent.EXTRA_INTENT, confirm));
        assertEquals(InstallService.STATUS_CONFIRMATION_PENDING, pending.getIntExtra(InstallService.EXTRA_INSTALLATION_STATUS, -1));

        // The service does not start the confirmation itself; it starts the wrapper activity,
        // which then starts the confirmation for a result.
        Intent wrapper = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmationIntentWrapperActivity.class.getName(), wrapper.getComponent().getClassName());
        ActivityController<ConfirmationIntentWrapperActivity> controller =
                Robolectric.buildActivity(ConfirmationIntentWrapperActivity.class, wrapper).setup();
        assertEquals("android.content.pm.action.CONFIRM_INSTALL",
                shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());
        // While the confirmation is open, the wrapper must stay alive rather than finish.
        assertFalse(controller.get().isFinishing());

        // turning the device keeps the one confirmation and reports nothing
        int sent = shadowOf(app).getBroadcastIntents().size();
        // Recreation acts like turning the device: no new broadcast and no second confirmation may
        // follow.
        controller.recreate();
        assertEquals(sent, shadowOf(app).getBroadcastIntents().size());
        IntentForResult next = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertFalse(next != null && confirm.getAction().equals(next.intent.getAction()));

        // Destroying the wrapper without a result reports an abort: STATUS_FAILURE with the same
        // session id 9 and the cancelled wording.
        controller.pause().stop().destroy();
        Intent aborted = lastStatus();
        assertEquals(InstallService.STATUS_FAILURE, aborted.getIntExtra(InstallService.EXTRA_INSTALLATION_STATUS, -1));
        assertEquals(9, aborted.getIntExtra(InstallService.EXTRA_SESSION_ID, -1));
        assertEquals("安装已取消", aborted.getStringExtra(InstallService.EXTRA_ERROR_DESCRIPTION));
    }

    /**
     * otherPackage may be null, which leaves EXTRA_OTHER_PACKAGE_NAME holding null.
     */
    private String error(int status, String otherPackage) {
        Intent reported = report(new Intent().putExtra(PackageInstaller.EXTRA_STATUS, status)
                .putExtra(PackageInstaller.EXTRA_OTHER_PACKAGE_NAME, otherPackage));
        assertEquals(InstallService.STATUS_FAILURE, reported.getIntExtra(InstallService.EXTRA_INSTALLATION_STATUS, -1));
        return reported.getStringExtra(InstallService.EXTRA_ERROR_DESCRIPTION);
    }

    /** Hands the installer's status Intent to the service as the session's PendingIntent does. */
    private Intent report(Intent status) {
        status.setClass(app, InstallService.class);
        // The service must be created before startCommand; the flags are 0 and the startId is 1.
        Robolectric.buildService(InstallService.class, status).create().startCommand(0, 1);
        return lastStatus();
    }

    private Intent lastStatus() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // An empty broadcast list throws here, which fails the test when the service sent nothing.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(InstallService.ACTION_INSTALLATION_STATUS_NOTIFICATION, last.getAction());
        return last;
    }
}

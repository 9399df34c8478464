/*
 * Takes the status intent from a PackageInstaller session and turns it into a toast, a
 * confirmation screen or a broadcast. Success shows a toast and broadcasts STATUS_SUCCESS with the
 * session id and package name. A pending user action broadcasts STATUS_CONFIRMATION_PENDING and
 * starts ConfirmationIntentWrapperActivity with the system's confirmation intent. Any other status
 * is broadcast as STATUS_FAILURE with a localized text from getErrorString. The service stops
 * itself after each command, so nothing is kept between results.
 */
package com.privalio.dxb.services;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.IBinder;
import android.util.Log;

import com.privalio.dxb.R;
import com.privalio.dxb.actities.ConfirmationIntentWrapperActivity;
import com.privalio.dxb.install.Utils;
import com.privalio.dxb.utils.ToastUtils;

public class InstallService extends Service {

    private static final String TAG = "RootlessSAIPIService";

    /**
     * Status codes for this service's own broadcasts, separate from the PackageInstaller values
     * read from the incoming intent.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILURE = 2;
    public static final int STATUS_CONFIRMATION_PENDING = 1;

    /**
     * The action and extra keys of the outgoing broadcast. A listener filters on the action and
     * reads the status and session id. It then reads the package name or the error text.
     */
    public static final String ACTION_INSTALLATION_STATUS_NOTIFICATION = "com.aefyr.sai.action.INSTALLATION_STATUS_NOTIFICATION";
    public static final String EXTRA_INSTALLATION_STATUS = "com.aefyr.sai.extra.INSTALLATION_STATUS";
    public static final String EXTRA_SESSION_ID = "com.aefyr.sai.extra.SESSION_ID";
    public static final String EXTRA_PACKAGE_NAME = "com.aefyr.sai.extra.PACKAGE_NAME";
    public static final String EXTRA_ERROR_DESCRIPTION = "com.aefyr.sai.extra.ERROR_DESCRIPTION";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // -999 is the fallback when the extra is absent. It matches no case, so such an intent
        // goes to the failure branch and gets the generic error text.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -999);
        switch (status) {
            case PackageInstaller.STATUS_SUCCESS:
                Log.d(TAG, "Installation succeed");
                ToastUtils.show(InstallService.this, "安装成功");
                sendStatusChangeBroadcast(intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1), STATUS_SUCCESS, intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME));
                break;
            // The pending broadcast is sent before the activity start is requested, so listeners
            // see the waiting state first.
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                Log.d(TAG, "Requesting user confirmation for installation");
                sendStatusChangeBroadcast(intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1), STATUS_CONFIRMATION_PENDING, intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME));
                // The system's confirmation intent arrives in Intent.EXTRA_INTENT. It is handed on
                // with the session id rather than launched from the service.
                Intent askIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                ConfirmationIntentWrapperActivity.start(this, intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1), askIntent);
                break;
            default:
                Log.d(TAG, "Installation failed");
                // getErrorString reads the other package name only in the blocked case, where it
                // names the blocking app.
                sendErrorBroadcast(intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1), getErrorString(status, intent.getStringExtra(PackageInstaller.EXTRA_OTHER_PACKAGE_NAME)));
                break;
        }

        // Each status intent is handled in one pass, so the service stops right away.
        // START_NOT_STICKY keeps the system from recreating it with a null intent after it is
        // killed.
        stopSelf();
        return START_NOT_STICKY;
    }

    private void sendStatusChangeBroadcast(int sessionId, int status, String packageName) {
        Intent intent = new Intent(ACTION_INSTALLATION_STATUS_NOTIFICATION);
        intent.putExtra(EXTRA_INSTALLATION_STATUS, status);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        // The package name extra is left out when none was supplied, so receivers must allow it to
        // be missing.
        if (packageName != null)
            intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
        sendBroadcast(intent);
    }

    private void sendErrorBroadcast(int sessionId, String error) {
        Intent intent = new Intent(ACTION_INSTALLATION_STATUS_NOTIFICATION);
        intent.putExtra(EXTRA_INSTALLATION_STATUS, STATUS_FAILURE);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_ERROR_DESCRIPTION, error);
        sendBroadcast(intent);
    }

    public String getErrorString(int errorCode, String otherPackageName) {
        switch (errorCode) {
            case PackageInstaller.STATUS_FAILURE_BLOCKED:
                // Example: a blocked status with a package name whose label is found fills the
                // blocked message with that label. With no name, or with no label found, the
                // message uses the device text from resources.
                String otherPackage = getString(R.string.installer_error_blocked_device);

                if (otherPackageName != null) {
                    String otherPackageLabel = Utils.getAppLabel(getApplicationContext(), otherPackageName);
                    if (otherPackageLabel != null)
                        otherPackage = otherPackageLabel;
                }

                return getString(R.string.installer_error_blocked, otherPackage);
            case PackageInstaller.STATUS_FAILURE_ABORTED:
                return getString(R.string.installer_error_aborted);
            case PackageInstaller.STATUS_FAILURE_CONFLICT:
                return getString(R.string.installer_error_conflict);
            case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                return getString(R.string.installer_error_incompatible);
            case PackageInstaller.STATUS_FAILURE_INVALID:
                return getString(R.string.installer_error_bad_apks);
            case PackageInstaller.STATUS_FAILURE_STORAGE:
                return getString(R.string.installer_error_storage);
            default:
                return getString(R.string.installer_error_generic);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service non-bindable; it works only through started intents.
        return null;
    }
}

/*
 * Runs an installation confirmation intent on behalf of an install session and reports failures
 * back as a status broadcast. start packs the confirmation intent and the session id into extras,
 * onCreate launches the confirmation for a result, and onActivityResult marks the run as finished
 * properly. A STATUS_FAILURE broadcast carrying the session id and an error text is sent if the
 * launch throws. One is also sent if the activity is destroyed with no result and not because of a
 * configuration change.
 */
package com.privalio.dxb.actities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.privalio.dxb.R;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.install.Logs;
import com.privalio.dxb.services.InstallService;
import com.privalio.dxb.utils.ActivityManager;
import com.privalio.dxb.utils.SPUtils;

/**
 * 包装安装确认意图，启动失败或未正常结束时发送错误广播
 */
public class ConfirmationIntentWrapperActivity extends AppCompatActivity {

    private final static String EXTRA_CONFIRMATION_INTENT = "confirmation_intent";
    private final static int REQUEST_CODE_CONFIRM_INSTALLATION = 322;

    /**
     * Becomes true only when a result for REQUEST_CODE_CONFIRM_INSTALLATION arrives. Any destroy
     * before that, including after a failed launch in onCreate, sends the aborted status, except
     * one for a configuration change.
     */
    private boolean mFinishedProperly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isCanScreen = (boolean) SPUtils.get(BaseApplication.getContext(),"isCanScreen",true);
        if (isCanScreen){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Registered with ActivityManager here and removed in onDestroy, so the registration and
        // its removal stay paired for each instance.
        ActivityManager.getInstance().addActivity(this);
        // Recreated (e.g. after rotation): the confirmation is already showing and its result comes
        // back to this instance.
        if (savedInstanceState != null)
            return;
        Intent intent = getIntent();
        Intent confirmationIntent = intent.getParcelableExtra(EXTRA_CONFIRMATION_INTENT);

        try {
            startActivityForResult(confirmationIntent, REQUEST_CODE_CONFIRM_INSTALLATION);
        } catch (Exception e) {
            Logs.logException(e);
            // The session id defaults to -1 if the start intent has no such extra.
            sendErrorBroadcast(intent.getIntExtra(InstallService.EXTRA_SESSION_ID, -1), getString(R.string.installer_error_lidl_rom));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code counts, including a cancel, so only destruction with no result at all is
        // reported as aborted.
        if (requestCode == REQUEST_CODE_CONFIRM_INSTALLATION) {
            mFinishedProperly = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        if (!mFinishedProperly && !isChangingConfigurations())
            sendErrorBroadcast(getIntent().getIntExtra(InstallService.EXTRA_SESSION_ID, -1), getString(R.string.installer_error_aborted));
    }

    public static void start(Context context, int sessionId, Intent confirmationIntent) {
        Intent startIntent = new Intent(context, ConfirmationIntentWrapperActivity.class);
        startIntent.putExtra(EXTRA_CONFIRMATION_INTENT, confirmationIntent);
        startIntent.putExtra(InstallService.EXTRA_SESSION_ID, sessionId);
        // NEW_TASK lets start be called with a non-Activity context, which Android otherwise
        // rejects when starting an activity.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(startIntent);
    }

    /**
     * Uses the InstallService status action and session id, so a receiver of that action can match
     * the failure to its install session.
     */
    private void sendErrorBroadcast(int sessionId, String errorDescription) {
        Intent intent = new Intent(InstallService.ACTION_INSTALLATION_STATUS_NOTIFICATION);
        //安装状态：失败
        intent.putExtra(InstallService.EXTRA_INSTALLATION_STATUS, InstallService.STATUS_FAILURE);
        intent.putExtra(InstallService.EXTRA_SESSION_ID, sessionId);
        intent.putExtra(InstallService.EXTRA_ERROR_DESCRIPTION, errorDescription);
        sendBroadcast(intent);
    }
}

/*
 * Base class for update screens. It reads the DownloadInfo extra and registers the subclass's
 * listener with AppUpdateUtils from onCreate until onDestroy. It forwards download and cancel to
 * AppUpdateUtils. launchActivity builds the Intent that onCreate reads back. When the extra is
 * missing, the activity finishes but still holds an empty DownloadInfo, so later calls never see
 * null.
 */
package cn.calvedex.updateapplibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.calvedex.updateapplibrary.interfaces.AppDownloadListener;
import cn.calvedex.updateapplibrary.model.DownloadInfo;

/**
 * 更新界面的基类：从启动 Intent 读取 DownloadInfo（extra "info"），
 * 在界面存活期间把 obtainDownloadListener() 登记到 AppUpdateUtils。
 */
public abstract class RootActivity extends AppCompatActivity {

    public static final String EXTRA_INFO = "info";

    protected DownloadInfo downloadInfo;
    private AppDownloadListener downloadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadInfo = getIntent().getParcelableExtra(EXTRA_INFO);
        if (downloadInfo == null) {
            finish();
            // finish does not end onCreate, so registration still runs. The empty object keeps
            // isForceUpdateFlag false for onBackPressed.
            downloadInfo = new DownloadInfo();
        }
        downloadListener = obtainDownloadListener();
        AppUpdateUtils.getInstance().addAppDownloadListener(downloadListener);
    }

    /**
     * 下载进度、失败、完成等由子类在返回的监听中处理
     */
    public abstract AppDownloadListener obtainDownloadListener();

    public void download() {
        AppUpdateUtils.getInstance().download(downloadInfo);
    }

    public void cancelTask() {
        AppUpdateUtils.getInstance().cancelTask();
    }

    @Override
    public void onBackPressed() {
        // 强制更新时返回键不能关闭更新界面
        if (!downloadInfo.isForceUpdateFlag()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        AppUpdateUtils.getInstance().removeAppDownloadListener(downloadListener);
        super.onDestroy();
    }

    public static void launchActivity(Context context, DownloadInfo downloadInfo, Class<? extends RootActivity> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_INFO, downloadInfo);
        // Starting an activity from a non-Activity context, such as an Application, requires a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Checks the server for a newer app version and, when there is one, downloads and installs it.
 * checkUpdateInfo sends the local version code and name, saves the server's version code in shared
 * preferences, and calls update only when that code is higher. update configures the update
 * library and starts its check with a DownloadInfo built from the server bean. When the download
 * completes, installApk streams the APK into a PackageInstaller session on a worker thread and
 * commits it to InstallService. sInstallingPath blocks a second session for the same file until
 * the receiver from listenInstallStatus sees a final status or the session setup fails.
 */
package com.privalio.dxb.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.util.Log;

import cn.calvedex.updateapplibrary.interfaces.AppDownloadListener;
import cn.calvedex.updateapplibrary.interfaces.AppUpdateInfoListener;
import cn.calvedex.updateapplibrary.model.DownloadInfo;
import cn.calvedex.updateapplibrary.util.AppUpdateUtils;

import com.alibaba.fastjson.JSONObject;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.beans.response.UpdateInfoResponseBean;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.install.Logs;
import com.privalio.dxb.interfaces.OnResultListener;
import com.privalio.dxb.model.UpdateModel;
import com.privalio.dxb.services.InstallService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @describe：版本更新Utils
 */
public class UpdateUtils {
    /**
     * Integer.parseInt on getRequireUpdate throws NumberFormatException for a non-numeric value,
     * before any library setting is changed.
     */
    private static void update(UpdateInfoResponseBean.LmAppVersionBean lmAppVersionBean) {
        DownloadInfo downloadInfo = new DownloadInfo()
                .setApkUrl(lmAppVersionBean.getDownloadUrl())
                .setProdVersionCode(lmAppVersionBean.getVersionCode())
                .setProdVersionName(lmAppVersionBean.getMinorVersion())
                .setForceUpdateFlag(Integer.parseInt(lmAppVersionBean.getRequireUpdate()))
                .setUpdateLog(getUpdateInfoTXT(lmAppVersionBean.getInformation()));
        // These settings go on the library's shared config object, so they stay in force for later
        // update checks too.
        AppUpdateUtils.getInstance().getUpdateConfig().setUiThemeType(AppUpdateUtils.UI_THEME_FH);
        AppUpdateUtils.getInstance().getUpdateConfig().setNeedFileMD5Check(false); //是否需要进行MD5校验
        AppUpdateUtils.getInstance().getUpdateConfig().setDataSourceType(10);
        AppUpdateUtils.getInstance().getUpdateConfig().setAutoDownloadBackground(false);
        // Only the completion callback acts; the others log or do nothing. The calls chain on the
        // library singleton and end in checkUpdate with the DownloadInfo built above.
        AppUpdateUtils.getInstance().addAppUpdateInfoListener(new AppUpdateInfoListener() {
            @Override
            public void isLatestVersion(boolean isLatest) {
                Log.e("xyz-updateAPP", "isLatest:" + isLatest);
            }
        }).addAppDownloadListener(new AppDownloadListener() {
            @Override
            public void downloading(int progress) {
                Log.e("xyz-updateAPP", "progress:" + progress);
            }

            @Override
            public void downloadFail(String msg) {
                Log.e("xyz-updateAPP", "msg:" + msg);
            }

            @Override
            public void downloadComplete(String path) {
                Log.e("xyz-updateAPP", "path:" + path);
                // Passing the application context ties the receiver registered in
                // listenInstallStatus to the application rather than to a screen.
                installApk(BaseApplication.getContext(), path);
            }

            @Override
            public void downloadStart() {
                Log.e("xyz-updateAPP", "start");
            }

            @Override
            public void reDownload() {

            }

            @Override
            public void pause() {

            }
        }).checkUpdate(downloadInfo);
    }

    /**
     * Splits on the full-width semicolon and ends every piece with CRLF, the last one included:
     * "a；b" becomes "a\r\nb\r\n". split drops trailing empty pieces, so "a；" becomes "a\r\n". Text
     * without that character is returned unchanged, and null throws NullPointerException.
     */
    private static String getUpdateInfoTXT(String str) {
        String remark = "";
        if (str.contains("；")) {
            String[] remarkList = str.split("；");
            for (String string : remarkList) {
                remark += string + "\r\n";
            }
            str = remark;
        }
        return str;
    }

    public static void checkUpdateInfo(Context context) {
        // The callback below uses only this application context, not the caller's.
        Context appContext = context.getApplicationContext();
        int versionCode = InfoUtils.getVersionCode(appContext);
        JSONObject params = new JSONObject();
        params.put("platformCode", Constants.PLATFORM_CODE);
        params.put("versionCode", versionCode);
        params.put("versionName", InfoUtils.getVersionName(appContext));
        UpdateModel.getVersionInfo(params.toJSONString(), new OnResultListener<UpdateInfoResponseBean>() {
            @Override
            public void onSuccess(UpdateInfoResponseBean result) {
                UpdateInfoResponseBean.LmAppVersionBean lmAppVersionBean = result.getLmAppVersion();
                // A response without a version bean saves nothing and starts no update.
                if (lmAppVersionBean == null) {
                    return;
                }
                // 服务器版本号，JS 通过 jsToAPPForVersionInfo 读取
                SPUtils.put(appContext, "sVersionCode", lmAppVersionBean.getVersionCode());
                // The server code is saved even when it is not newer, and the update starts only
                // when it is strictly greater: with local 12, server 13 updates and server 12 does
                // not.
                if (lmAppVersionBean.getVersionCode() > versionCode) {
                    update(lmAppVersionBean);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // Failures are only logged; nothing is saved and no retry is made here.
                Log.e("xyz-updateAPP", "checkUpdateInfo:" + errorMessage);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 正在安装的 APK（update 每次调用都会登记一个下载监听，同一次下载完成只开一个安装会话）
     */
    private static volatile String sInstallingPath;

    /**
     * 用 PackageInstaller 会话安装下载好的 APK，状态由 InstallService 处理
     */
    private static void installApk(Context context, String path) {
        // The same path is already being installed, so no second session is opened. A null path
        // throws NullPointerException here.
        if (path.equals(sInstallingPath)) {
            return;
        }
        // The path is recorded before the thread starts, so a repeat call that arrives while the
        // session is still being written is already turned away.
        sInstallingPath = path;
        listenInstallStatus(context);
        // Creating, copying and committing run on a separate named thread, not on the thread that
        // delivered downloadComplete.
        new Thread(() -> {
            File apk = new File(path);
            PackageInstaller installer = context.getPackageManager().getPackageInstaller();
            try {
                // MODE_FULL_INSTALL asks for a complete package rather than a split added to the
                // installed app.
                int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
                try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                    // The write declares apk.length() as the size of the single base.apk entry and
                    // copies in 64 KiB chunks until read returns -1. fsync flushes the bytes
                    // before the session is committed.
                    try (InputStream in = new FileInputStream(apk); OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
                        byte[] buffer = new byte[65536];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        session.fsync(out);
                    }
                    // FLAG_MUTABLE lets the installer add its status extras to this intent when it
                    // starts InstallService with the outcome.
                    PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, InstallService.class), PendingIntent.FLAG_MUTABLE);
                    // commit hands the session to the system. Closing this handle afterwards,
                    // through try-with-resources, does not stop the committed install.
                    session.commit(pendingIntent.getIntentSender());
                }
            } catch (IOException | RuntimeException e) {
                // A failure while creating, writing or committing is logged and clears the path,
                // so the same file can be installed again.
                Logs.logException(e);
                sInstallingPath = null;
            }
        }, "app-update-install").start();
    }

    private static boolean sInstallStatusListened;

    /**
     * 安装结束（成功或失败）后允许再次安装；失败时提示 InstallService 广播的错误说明
     */
    private static void listenInstallStatus(Context context) {
        // Registered once per process; later calls return here, so each status broadcast reaches a
        // single receiver.
        if (sInstallStatusListened) {
            return;
        }
        sInstallStatusListened = true;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A missing status extra reads as -1.
                int status = intent.getIntExtra(InstallService.EXTRA_INSTALLATION_STATUS, -1);
                // Any status other than waiting for user confirmation ends the install, so the
                // path is cleared and the same file may be installed again. While confirmation is
                // pending, the path stays blocked.
                if (status != InstallService.STATUS_CONFIRMATION_PENDING) {
                    sInstallingPath = null;
                }
                if (status == InstallService.STATUS_FAILURE) {
                    String error = intent.getStringExtra(InstallService.EXTRA_ERROR_DESCRIPTION);
                    // Shows the error text InstallService sent, or a fixed fallback when none came
                    // with the broadcast.
                    ToastUtils.show(c, error == null ? "安装失败" : error);
                }
            }
        };
        IntentFilter filter = new IntentFilter(InstallService.ACTION_INSTALLATION_STATUS_NOTIFICATION);
        // From API 33 the receiver is registered as not exported, so only this app's broadcasts
        // reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}

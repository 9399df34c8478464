/*
 * Runs the in-app update on one static instance, so init must be called before anything else.
 * checkUpdate compares version codes, tells the info listeners, then either downloads at once or
 * opens the update screen. download streams the APK on a new thread into a .tmp file and renames
 * it when finished. Progress and failures travel as package-scoped broadcasts, which the inner
 * ListenerReceiver registered by init turns back into listener calls and notification updates.
 * sDownloading stops a second download from starting while one is running.
 */
package cn.calvedex.updateapplibrary.util;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;

import cn.calvedex.updateapplibrary.R;
import cn.calvedex.updateapplibrary.activity.FHUpdateTypeActivity;
import cn.calvedex.updateapplibrary.interfaces.AppDownloadListener;
import cn.calvedex.updateapplibrary.interfaces.AppUpdateInfoListener;
import cn.calvedex.updateapplibrary.interfaces.DownloadConnection;
import cn.calvedex.updateapplibrary.model.DownloadInfo;
import cn.calvedex.updateapplibrary.model.UpdateConfig;
import cn.calvedex.updateapplibrary.service.DownloadReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 更新入口：checkUpdate 比较版本并打开更新界面，download 在后台线程下载 APK。
 * 下载线程把进度和结果以广播发给 {@link DownloadReceiver}（"type" 为 doing / err），
 * 接收器在主线程把它们交给登记的 {@link AppDownloadListener}。
 */
public class AppUpdateUtils {

    /**
     * FHUpdateTypeActivity 对应的界面风格
     */
    public static final int UI_THEME_FH = 313;

    /**
     * Appended to the package name so the action is unique to this app, e.g.
     * com.example.app.action.APP_UPDATE_DOWNLOAD.
     */
    private static final String ACTION_DOWNLOAD = ".action.APP_UPDATE_DOWNLOAD";
    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFICATION_ID = 313;

    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();
    private static Application sContext;
    /**
     * Set by download on the caller's thread and cleared by the download thread, which is why it
     * is volatile.
     */
    private static volatile boolean sDownloading;

    private UpdateConfig updateConfig;
    private final List<AppUpdateInfoListener> updateInfoListeners = new ArrayList<>();
    private final List<AppDownloadListener> downloadListeners = new ArrayList<>();
    /**
     * Written by cancelTask and checked after each buffer by the download thread. It also keeps
     * the catch block from broadcasting an error.
     */
    private volatile boolean cancelled;
    /**
     * Kept so cancelTask can close it from another thread. The download thread sets it back to
     * null in finally.
     */
    private volatile DownloadConnection connection;
    /**
     * Set when a failure broadcast arrives. The next download calls reDownload before
     * downloadStart on each listener, then clears it.
     */
    private boolean lastDownloadFailed;
    /**
     * Written by the download thread before the progress-100 broadcast is sent, so
     * downloadComplete hands listeners the finished file.
     */
    private String apkPath;

    private AppUpdateUtils() {
    }

    /**
     * Must run before checkUpdate, download or any LogUtils output. Each call registers another
     * receiver, and every registered receiver delivers each broadcast to the listeners.
     */
    public static void init(Application application, UpdateConfig config) {
        sContext = application;
        INSTANCE.updateConfig = config;
        IntentFilter filter = new IntentFilter(application.getPackageName() + ACTION_DOWNLOAD);
        // The flag argument exists from API 33. RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(INSTANCE.new ListenerReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(INSTANCE.new ListenerReceiver(), filter);
        }
    }

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    static Context getContext() {
        return sContext;
    }

    public UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    public AppUpdateUtils addAppUpdateInfoListener(AppUpdateInfoListener listener) {
        updateInfoListeners.add(listener);
        return this;
    }

    public AppUpdateUtils addAppDownloadListener(AppDownloadListener listener) {
        downloadListeners.add(listener);
        return this;
    }

    void removeAppDownloadListener(AppDownloadListener listener) {
        downloadListeners.remove(listener);
    }

    /**
     * 服务器版本高于已安装版本时打开更新界面（设置了静默下载则直接下载），否则只通知"已是最新"。
     */
    public void checkUpdate(DownloadInfo info) {
        // Example: server 13 with installed 12 gives false, and server 12 with installed 12 gives
        // true. When AppUtils returns -1, any server code of 0 or more counts as newer.
        boolean isLatest = info.getProdVersionCode() <= AppUtils.getVersionCode(sContext);
        LogUtils.log("checkUpdate server=" + info.getProdVersionCode() + " latest=" + isLatest);
        // Iterates over a copy so a listener may add or remove listeners during its callback.
        for (AppUpdateInfoListener listener : new ArrayList<>(updateInfoListeners)) {
            listener.isLatestVersion(isLatest);
        }
        if (isLatest) {
            return;
        }
        if (updateConfig.isAutoDownloadBackground()) {
            download(info);
        } else if (updateConfig.getUiThemeType() == UI_THEME_FH) {
            FHUpdateTypeActivity.launch(sContext, info);
        } else {
            LogUtils.log("unsupported uiThemeType " + updateConfig.getUiThemeType());
        }
    }

    /**
     * 在后台线程下载 info 的 APK；正在下载时不重复开始。
     */
    public void download(DownloadInfo info) {
        if (sDownloading) {
            return;
        }
        // Set before the thread starts so a repeated call, e.g. a second tap on the download
        // button, returns at once.
        sDownloading = true;
        // Clears a cancel left over from the previous task; otherwise the new thread would stop
        // after its first read.
        cancelled = false;
        for (AppDownloadListener listener : new ArrayList<>(downloadListeners)) {
            if (lastDownloadFailed) {
                listener.reDownload();
            }
            listener.downloadStart();
        }
        lastDownloadFailed = false;
        new Thread(() -> runDownload(info), "app-update-download").start();
    }

    /**
     * 取消正在进行的下载
     */
    public void cancelTask() {
        if (!sDownloading) {
            return;
        }
        // Set before closing, so whatever the download thread throws after the close is treated as
        // a cancel and not reported as an error.
        cancelled = true;
        DownloadConnection current = connection;
        if (current != null) {
            current.close();
        }
        // Listeners hear pause immediately. sDownloading stays true until the download thread
        // ends, so download is refused until then.
        notifyProgress(-1);
        for (AppDownloadListener listener : new ArrayList<>(downloadListeners)) {
            listener.pause();
        }
    }

    private void runDownload(DownloadInfo info) {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to the cache directory.
        File dir = sContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = sContext.getCacheDir();
        }
        // Named by version code, e.g. update_13.apk and update_13.apk.tmp, so downloading the same
        // version again replaces the same file.
        File apk = new File(dir, "update_" + info.getProdVersionCode() + ".apk");
        File tmp = new File(dir, apk.getName() + ".tmp");
        try {
            if (updateConfig.getCustomDownloadConnectionCreator() == null) {
                throw new IOException("no download connection configured");
            }
            connection = updateConfig.getCustomDownloadConnectionCreator().create(info.getApkUrl());
            // Any status outside 200-299 aborts the download. For example, 404 becomes an
            // IOException with the message "HTTP 404".
            int code = connection.execute();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked once per buffer. A read that is blocked waiting on the network is
                    // ended by cancelTask closing the connection.
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // 100 只在文件写完后发送，DownloadReceiver 收到 100 即视为完成
                    int progress = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                    // done*100/total is computed in long arithmetic and capped at 99: with total
                    // 2,000,000 and done 1,000,000 it gives 50. An unknown length (-1) keeps it at
                    // 0. A broadcast goes out only when the value changes.
                    if (progress != last) {
                        last = progress;
                        send(new Intent().putExtra("type", "doing").putExtra("progress", progress));
                    }
                }
            }
            // An older file of the same name is deleted first, and the rename is tried only if
            // that works. Either failure throws, so the catch block removes the tmp file.
            if (apk.exists() && !apk.delete() || !tmp.renameTo(apk)) {
                throw new IOException("cannot write " + apk);
            }
            apkPath = apk.getAbsolutePath();
            // Cleared before the 100 broadcast so a listener reacting to completion could start
            // another download.
            sDownloading = false;
            send(new Intent().putExtra("type", "doing").putExtra("progress", 100));
        } catch (IOException | RuntimeException e) {
            // Partial data is discarded; the next attempt starts a fresh tmp file from the first
            // byte.
            tmp.delete();
            sDownloading = false;
            // A cancelled task stays silent here because cancelTask has already called pause.
            // String.valueOf turns a null message into the text "null".
            if (!cancelled) {
                LogUtils.log("download failed: " + e);
                send(new Intent().putExtra("type", "err").putExtra("err", String.valueOf(e.getMessage())));
            }
        } finally {
            // Cleared on every outcome, so a later cancelTask finds no connection to close.
            DownloadConnection current = connection;
            connection = null;
            if (current != null) {
                current.close();
            }
        }
    }

    private void send(Intent intent) {
        // setPackage keeps delivery inside this app, and the action must match the filter built in
        // init.
        intent.setAction(sContext.getPackageName() + ACTION_DOWNLOAD).setPackage(sContext.getPackageName());
        sContext.sendBroadcast(intent);
    }

    /**
     * 下载进度通知（UpdateConfig.setShowNotification）；progress 小于 0 时移除通知
     */
    private void notifyProgress(int progress) {
        if (!updateConfig.isShowNotification()) {
            return;
        }
        NotificationManager manager = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Negative progress, sent on cancel, completion and failure, removes the notification.
        if (progress < 0) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // Creating a channel that already exists does not add a second one, so this runs on every
        // update.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                sContext.getString(R.string.downloading), NotificationManager.IMPORTANCE_LOW));
        // For progress 42 the title is the downloading string followed by 42%. The notification
        // stays ongoing while progress is below 100.
        Notification notification = new Notification.Builder(sContext, CHANNEL_ID)
                .setSmallIcon(updateConfig.getNotificationIconRes() != 0
                        ? updateConfig.getNotificationIconRes() : android.R.drawable.stat_sys_download)
                .setContentTitle(sContext.getString(R.string.downloading) + progress + "%")
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(progress < 100)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 把下载广播交给登记的监听（主线程）
     */
    private class ListenerReceiver extends DownloadReceiver {

        @Override
        protected void downloading(int progress) {
            notifyProgress(progress);
            for (AppDownloadListener listener : new ArrayList<>(downloadListeners)) {
                listener.downloading(progress);
            }
        }

        @Override
        protected void downloadComplete() {
            // Completion removes the progress notification and passes listeners the apkPath stored
            // by the download thread.
            notifyProgress(-1);
            for (AppDownloadListener listener : new ArrayList<>(downloadListeners)) {
                listener.downloadComplete(apkPath);
            }
        }

        @Override
        protected void downloadFail(String msg) {
            // Remembered so the next call to download announces reDownload first.
            lastDownloadFailed = true;
            notifyProgress(-1);
            for (AppDownloadListener listener : new ArrayList<>(downloadListeners)) {
                listener.downloadFail(msg);
            }
        }
    }
}

/*
 * Each start command runs in order. It ensures the low-importance channel exists, enters the
 * foreground with an ongoing notification, then, if the Intent carries the permission data, passes
 * resultCode and data to the ScreenRecordUtils singleton. If entering the foreground fails, the
 * service stops without recording. If recording fails, the service stays in the foreground. Every
 * path returns START_NOT_STICKY, so the system does not recreate the service on its own after
 * killing it.
 */
package com.privalio.dxb.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.privalio.dxb.R;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.ScreenRecordUtils;

/**
 * 人脸核身录屏期间的前台服务（类型 mediaProjection）。在用户同意录屏后启动（Intent 带授权结果），
 * 进入前台后交给 ScreenRecordUtils 开始录制；ScreenRecordUtils.releaseScreen 停止它。
 */
public class ScreenRecordService extends Service {

    private static final String TAG = "ScreenRecordService";
    private static final String CHANNEL_ID = "screen_record";
    /**
     * A fixed id means a repeated start replaces the same notification instead of posting a second
     * one.
     */
    private static final int NOTIFICATION_ID = 2004;

    /** 录屏授权的 resultCode 与 data（9009 的结果） */
    public static final String EXTRA_RESULT_CODE = "resultCode";
    public static final String EXTRA_RESULT_DATA = "resultData";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel is created only when absent, so later starts leave its settings alone. The
        // two-argument Builder below looks this channel up by id.
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "录屏服务", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在录制屏幕")
                .setOngoing(true)
                .build();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
        } catch (SecurityException e) {
            // API 34 起须先得到录屏授权才能以 mediaProjection 类型进入前台
            LogUtils.d(TAG, "startForeground failed----->" + e.getMessage());
            stopSelf();
            return START_NOT_STICKY;
        }
        // A null Intent or a missing data extra skips recording but keeps the foreground
        // notification. resultCode defaults to 0 when its extra is absent.
        Intent data = intent == null ? null : intent.getParcelableExtra(EXTRA_RESULT_DATA);
        if (data != null) {
            try {
                // getMediaProjection 要求 mediaProjection 类型的前台服务已在运行，所以在这里开始录制
                ScreenRecordUtils.getInstance().startScreenRecord(this, intent.getIntExtra(EXTRA_RESULT_CODE, 0), data);
            } catch (RuntimeException e) {
                // 录制失败不影响核身；核身结束时 releaseScreen 释放录制器并停止本服务
                LogUtils.d(TAG, "startScreenRecord failed----->" + e);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Holds the permission groups the app asks for, most with an API 33 variant, and helpers around
 * the runtime permission flow. The helpers fit together: checkPermissions returns what is still
 * missing, requestPermissions asks for those, and isCompletePermissions reads the arrays handed
 * back in onRequestPermissionsResult. hasPermission separately checks the draw-over-other-apps
 * setting, which is granted outside this flow.
 */
package com.privalio.dxb.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具。带 _33 后缀的数组用于 Android 13（API 33）及以上，存储权限换成 READ_MEDIA_*。
 */
public class PermissionUtils {

    /**
     * 存储权限（相册、下载图片/视频/文件）
     */
    public static String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * On API 33 and above, storage reads are granted per media type, so this set asks for images
     * and video and has no write entry.
     */
    public static String[] permissions_33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    /**
     * 录音权限
     */
    public static String[] record_permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Same as record_permissions without the two storage entries.
     */
    public static String[] record_permissions_33 = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 通讯录权限
     */
    public static String[] contacts_permissions = {
            Manifest.permission.READ_CONTACTS
    };

    /**
     * 摄像头权限（拍照、人脸识别）。人脸识别同时录屏时要录麦克风，故包含 RECORD_AUDIO
     */
    public static String[] camera_permission = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Compared with camera_permission, only image reads take the place of the storage pair.
     */
    public static String[] camera_permission_33 = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * 拍摄视频：摄像头、录音、存储
     */
    public static String[] camera_video = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The video variant asks for video reads in place of the storage pair.
     */
    public static String[] camera_video_33 = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    /**
     * 定位权限
     */
    public static String[] LOCATION_PERMISSION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * 检查权限，返回尚未授予的权限（全部已授予时为空数组）
     */
    public static String[] checkPermissions(Activity activity, String[] permissions) {
        // Example: camera_permission with only CAMERA granted returns RECORD_AUDIO,
        // READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE, in array order; a null array returns
        // an empty one.
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        return missing.toArray(new String[0]);
    }

    /**
     * 申请权限，结果回到 activity 的 onRequestPermissionsResult(requestCode, ...)
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 根据申请结果返回被拒绝的权限（全部通过时为空数组）。申请被中断时系统返回空数组，
     * 什么也没有授予，返回一个表示中断的项
     */
    public static String[] isCompletePermissions(String[] permissions, int[] grantResults) {
        List<String> refused = new ArrayList<>();
        if (permissions == null || permissions.length == 0) {
            return new String[]{"cancelled"};
        }
        // Results pair with permissions by index. Example: permissions {CAMERA, RECORD_AUDIO} with
        // grantResults {0, -1} returns {RECORD_AUDIO}; a null or shorter grantResults counts each
        // unmatched permission as refused.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults == null || i >= grantResults.length
                    || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        return refused.toArray(new String[0]);
    }

    /**
     * 是否有悬浮窗权限
     */
    public static boolean hasPermission(Context context) {
        // Settings.canDrawOverlays exists from API 23 and reflects the user's toggle in system
        // settings.
        return Settings.canDrawOverlays(context);
    }
}

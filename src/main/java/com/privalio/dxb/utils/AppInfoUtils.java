/*
 * Reads facts about the running app from the platform: its label, package name, uid, version name
 * and code, and whether notifications are allowed. Label and version lookups query PackageManager
 * with the context's own package name. A failed lookup gives an empty string, 0 or null instead of
 * throwing. The package name and uid variants take no Context and go through
 * SmallUtils.getContext().
 */
package com.privalio.dxb.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

/**
 * 本应用的信息：名称、包名、uid、版本、通知开关。
 */
public class AppInfoUtils {

    /**
     * 应用名称（清单里 application 的 label）
     */
    public static String getApplicationName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            // A null label becomes an empty string, so callers never get null here.
            return label == null ? "" : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, so this branch only guards the checked exception
            // and gives an empty name.
            return "";
        }
    }

    /**
     * 同 getApplicationName
     */
    public static String getAppName(Context context) {
        return getApplicationName(context);
    }

    public static String getAppPackageName() {
        return SmallUtils.getContext().getPackageName();
    }

    public static int getAppUid() {
        return SmallUtils.getContext().getApplicationInfo().uid;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Both a missing PackageInfo and a null versionName yield an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0;
        }
        // From API 28 the long version code is read. The int cast keeps its low 32 bits, which
        // hold the versionCode part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return (int) info.getLongVersionCode();
        }
        return info.versionCode;
    }

    /**
     * 通知是否已开启
     */
    public static boolean isEnabledNotification(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Null here makes getVersionName return "" and getVersionCode return 0.
            return null;
        }
    }
}

/*
 * Maps a package name to its user-visible label through PackageManager, returning null instead of
 * throwing when the package is missing.
 */
package com.privalio.dxb.install;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 安装流程用到的包信息
 */
public class Utils {

    /**
     * @return 已安装应用 packageName 的名称；未安装时为 null
     */
    public static String getAppLabel(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // getApplicationLabel falls back to the package name when no label is set, so an
            // installed package never yields null.
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

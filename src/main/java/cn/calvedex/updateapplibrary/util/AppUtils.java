/*
 * Reads the installed package's version name and code from PackageManager, falling back to "" or
 * -1 when the lookup fails. AppUpdateUtils.checkUpdate compares this code with the server's.
 */
package cn.calvedex.updateapplibrary.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * 已安装应用的版本信息
 */
public class AppUtils {

    /**
     * @return 已安装的 versionName，取不到时为空串
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * @return 已安装的 versionCode，取不到时为 -1
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The long version code is cast to int, which keeps only its lower 32 bits.
        return info == null ? -1 : (int) PackageInfoCompat.getLongVersionCode(info);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.log("getPackageInfo: " + e.getMessage());
            return null;
        }
    }
}

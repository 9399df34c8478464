/*
 * Builds intents for opening other apps: checking whether a package is installed, launching an
 * app, opening a store detail page or a URL, and launching the PACKAGE_DOUBLE_RECORD app with
 * three extras. Every launch goes through startActivity. It drops the call on a null context, adds
 * a new-task flag when needed, and turns a missing handler into a log line and a toast.
 */
package com.privalio.dxb.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 其它应用：是否安装、启动、应用市场详情页、浏览器、双录 APP。
 */
public class PackageUtils {

    private static final String TAG = "PackageUtils";

    /** 双录 APP 包名 */
    public static final String PACKAGE_DOUBLE_RECORD = "com.privalio.doublerecordingsystem";

    /**
     * 指定包名的应用是否已安装
     */
    public static boolean isAlreadyInstall(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that exception is the only signal used here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 启动指定包名的应用（其启动页）
     */
    public static void startApplication(Context context, String packageName) {
        Intent intent = getLaunchIntent(context, packageName);
        startActivity(context, intent);
    }

    /**
     * 在指定应用市场打开 appPkg 的详情页
     */
    public static void launchAppMarketDetail(Context context, String appPkg, String marketPkg) {
        if (TextUtils.isEmpty(appPkg)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        startActivity(context, intent);
    }

    /**
     * 用外部浏览器打开 url
     */
    public static void launchBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            CustomToast.showToast(context, "下载地址为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        startActivity(context, intent);
    }

    /**
     * 启动双录 APP，带上分销号码、手机号与下载地址（extra 名与页面参数同名：agentCode、phoneNo、downloadUrl）
     */
    public static void startDoubleRecord(Context context, String agentCode, String phone, String downloadUrl) {
        Intent intent = getLaunchIntent(context, PACKAGE_DOUBLE_RECORD);
        intent.putExtra("agentCode", agentCode);
        intent.putExtra("phoneNo", phone);
        intent.putExtra("downloadUrl", downloadUrl);
        startActivity(context, intent);
    }

    /**
     * Prefers the launcher intent the package manager reports. When that is null, as for a package
     * without a launcher activity, it builds a MAIN/LAUNCHER intent limited to the package, so
     * callers always get a non-null intent to fill and start.
     */
    private static Intent getLaunchIntent(Context context, String packageName) {
        Intent intent = null;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(packageName);
        }
        return intent;
    }

    private static void startActivity(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "no activity for " + intent);
            CustomToast.showToast(context, "未找到可打开的应用");
        }
    }
}

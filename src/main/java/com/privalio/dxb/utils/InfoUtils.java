/*
 * Forwards version name and code lookups unchanged to AppInfoUtils, so results match, including ""
 * and 0 when the package lookup fails.
 */
package com.privalio.dxb.utils;

import android.content.Context;

/**
 * 版本信息，取自 AppInfoUtils。
 */
public class InfoUtils {

    public static String getVersionName(Context context) {
        return AppInfoUtils.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return AppInfoUtils.getVersionCode(context);
    }
}

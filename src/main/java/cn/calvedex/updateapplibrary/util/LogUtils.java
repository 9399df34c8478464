/*
 * Writes debug lines under the AppUpdate tag, and stays silent until init has stored a config with
 * debug turned on.
 */
package cn.calvedex.updateapplibrary.util;

import android.util.Log;

/**
 * 更新库日志，只在 UpdateConfig.setDebug(true) 时输出
 */
public class LogUtils {

    private static final String TAG = "AppUpdate";

    public static void log(String msg) {
        AppUpdateUtils utils = AppUpdateUtils.getInstance();
        if (utils.getUpdateConfig() != null && utils.getUpdateConfig().isDebug()) {
            Log.d(TAG, msg);
        }
    }
}

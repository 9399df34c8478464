/*
 * Writes installation exceptions to logcat at error level under one tag, with the stack trace.
 */
package com.privalio.dxb.install;

import android.util.Log;

/**
 * 安装流程的日志
 */
public class Logs {

    private static final String TAG = "Install";

    public static void logException(Exception e) {
        Log.e(TAG, "Exception during installation", e);
    }
}

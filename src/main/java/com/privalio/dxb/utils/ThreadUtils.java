/*
 * Checks whether the calling thread is the main thread by comparing loopers.
 */
package com.privalio.dxb.utils;

import android.os.Looper;

/**
 * 线程的工具类
 */

public class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}

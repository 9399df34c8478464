/*
 * Holds two startup flags as static volatile booleans, so a write on one thread is seen by readers
 * on other threads; both flags start false.
 */
package com.privalio.dxb.utils;

/**
 * 启动过程的状态：首页网页是否加载完成、启动倒计时是否结束。
 */
public class UIUtils {

    private static volatile boolean sLoadComplete;
    private static volatile boolean sCountdownComplete;

    public static void setLoadComplete(boolean loadComplete) {
        sLoadComplete = loadComplete;
    }

    public static boolean isLoadComplete() {
        return sLoadComplete;
    }

    public static void setCountdownComplete(boolean countdownComplete) {
        sCountdownComplete = countdownComplete;
    }
}

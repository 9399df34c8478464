/*
 * Resolves string resources through the Application stored by AppUpdateUtils.init, so init must
 * run first.
 */
package cn.calvedex.updateapplibrary.util;

/**
 * 读取资源（使用 AppUpdateUtils.init 传入的 Application）
 */
public class ResUtils {

    public static String getString(int resId) {
        return AppUpdateUtils.getContext().getString(resId);
    }
}

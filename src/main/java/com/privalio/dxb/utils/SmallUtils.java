/*
 * Keeps the Application passed to init and hands it out as a Context for code that has none.
 * Before init, it falls back first to BaseApplication's instance and then to BaseApplication's
 * static context.
 */
package com.privalio.dxb.utils;

import android.app.Application;
import android.content.Context;

import com.privalio.dxb.application.BaseApplication;

/**
 * 保存 Application，供不带 Context 参数的工具方法（如 AppInfoUtils.getAppPackageName）使用。
 */
public class SmallUtils {

    private static Application sApplication;

    public static void init(Application application) {
        // A null argument is ignored, so a later init(null) cannot clear a value that was already
        // saved.
        if (application != null) {
            sApplication = application;
        }
    }

    /**
     * 已 init 时返回保存的 Application；尚未 init（未同意隐私协议时）退回 BaseApplication 的 Context
     */
    public static Context getContext() {
        if (sApplication != null) {
            return sApplication;
        }
        if (BaseApplication.getInstance() != null) {
            return BaseApplication.getInstance();
        }
        return BaseApplication.getContext();
    }
}

/*
 * Thin wrappers that pass text to CustomToast; a null text throws on toString.
 */
package com.privalio.dxb.utils;

import android.content.Context;

public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        CustomToast.showToast(context, text.toString());
    }

    /**
     * Makes the same call as show, so the toast length is the same.
     */
    public static void showLong(Context context, CharSequence text) {
        CustomToast.showToast(context, text.toString());
    }
}

/*
 * Converts density-independent pixels to screen pixels using the display density.
 */
package com.privalio.dxb.utils;

import android.content.Context;

/**
 * dp 与像素换算。
 */
public class DpUtils {

    /**
     * dp 转 px。负值（ViewGroup.LayoutParams.WRAP_CONTENT / MATCH_PARENT）原样返回
     */
    public static int dip2px(Context context, int dpValue) {
        if (dpValue < 0) {
            return dpValue;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
        // becomes 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float dpToPixel(float dp, Context context) {
        // Unlike dip2px, this keeps the fraction and gives negative values no special handling.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

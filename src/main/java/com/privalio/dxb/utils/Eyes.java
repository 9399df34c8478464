/*
 * Sets up the status bar of an activity's window. One method lets content draw under a transparent
 * or dim bar. The other gives the bar a solid colour with content below it, and icons whose shade
 * follows the colour's brightness. Both clear the translucent flag, draw the bar background
 * themselves, and edit the decor view's existing system UI flags, so other flags already set are
 * kept.
 */
package com.privalio.dxb.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：沉浸式与着色。
 */
public class Eyes {

    /**
     * 沉浸式：内容延伸到状态栏下面。hideStatusBarBackground 为 true 时状态栏完全透明，否则半透明黑
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        // The translucent flag would override setStatusBarColor, so it is removed first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Alpha 0x40 gives black at about 25% opacity.
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : Color.argb(0x40, 0, 0, 0));
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 状态栏设为指定颜色（内容不延伸到状态栏下）；浅色背景时状态栏图标用深色，以保证可读
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Removing LAYOUT_FULLSCREEN puts content back below the bar, undoing
        // translucentStatusBar, while LAYOUT_STABLE stays set.
        flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (isLightColor(statusColor)) {
            // LIGHT_STATUS_BAR draws dark icons and takes effect from API 23.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 按亮度（ITU-R BT.601）判断是否浅色
     */
    private static boolean isLightColor(int color) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        // White scores 255 and counts as light; pure red scores 0.299 × 255 ≈ 76 and counts as
        // dark.
        return luminance >= 160;
    }
}

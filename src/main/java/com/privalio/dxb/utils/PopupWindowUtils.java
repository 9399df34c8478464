/*
 * Builds and shows a speed picker popup above an anchor view, with one TextView for each SPEEDS
 * entry. The open window is kept in sPopupWindow, so a second call closes it instead of opening
 * another. Picking a speed dismisses the window, passes the bare number to the listener and
 * reports the click to the Sensors analytics helper. The dismiss listener clears sPopupWindow only
 * while it still points at that window.
 */
package com.privalio.dxb.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privalio.dxb.R;
import com.privalio.dxb.interfaces.OnWindowItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 视频倍速选择的弹窗，显示在锚点控件上方，同时只有一个
 */
public class PopupWindowUtils {

    /**
     * 可选倍速；列表显示为"1.5X"，回调只给数字"1.5"（调用方自己拼"X"并用Float.parseFloat解析）
     */
    private static final String[] SPEEDS = {"0.5", "0.75", "1.0", "1.25", "1.5", "2.0"};

    private static PopupWindow sPopupWindow;

    public static void showSpeedWindow(Activity activity, View anchor, final OnWindowItemClickListener listener) {
        // 再次点击时关闭已打开的弹窗
        if (sPopupWindow != null && sPopupWindow.isShowing()) {
            sPopupWindow.dismiss();
            return;
        }
        // A finishing activity can no longer host a new window, so nothing is shown.
        if (activity.isFinishing()) {
            return;
        }
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.pop_speed_layout, null);
        // Each item is a fixed 72 by 36 dp cell, converted to pixels for this screen.
        int itemWidth = DpUtils.dip2px(activity, 72);
        int itemHeight = DpUtils.dip2px(activity, 36);
        for (final String speed : SPEEDS) {
            TextView item = new TextView(activity);
            item.setText(speed + "X");
            item.setTextColor(Color.WHITE);
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sPopupWindow != null && sPopupWindow.isShowing()) {
                        sPopupWindow.dismiss();
                    }
                    if (listener != null) {
                        listener.onWindowItemClick(speed);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            contentView.addView(item, new LinearLayout.LayoutParams(itemWidth, itemHeight));
        }

        // The last argument makes the popup focusable, so it takes touches and the back key; with
        // the outside-touch setting below, a tap outside dismisses it.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (sPopupWindow == popupWindow) {
                    sPopupWindow = null;
                }
            }
        });
        sPopupWindow = popupWindow;

        // 量出弹窗大小，让它水平居中地显示在锚点正上方
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown puts the popup's top-left at the anchor's bottom-left, and these offsets
        // shift it. Example: an anchor of 200 by 40 px and a popup of 144 by 432 px give xOff 28
        // and yOff -472, so the popup is centred just above the anchor.
        int xOff = (anchor.getWidth() - contentView.getMeasuredWidth()) / 2;
        int yOff = -(anchor.getHeight() + contentView.getMeasuredHeight());
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }
}

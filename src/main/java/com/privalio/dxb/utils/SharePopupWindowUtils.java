/*
 * Shows a bottom share sheet over an activity and reports which cell the user taps. Each call
 * inflates pop_layout, hides the download cell unless asked for, hides any channel that typeList
 * does not name, and wires every cell to dismiss the sheet and pass its index to the
 * OnShareListener. One PopupWindow lives in the static sPopupWindow across calls: a call creates
 * it if absent, closes it if it is showing, and otherwise shows it with the activity dimmed.
 * Dismissal restores the activity window and clears the field, so the next call starts fresh.
 */
package com.privalio.dxb.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privalio.dxb.R;
import com.privalio.dxb.interfaces.OnShareListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SharePopupWindowUtils {

    /**
     * Set from creation until dismissal or a failed show; every click handler reads it at click
     * time, not when the handler was built.
     */
    private static PopupWindow sPopupWindow;

    public static void showShareWindow(final Activity activity, List<String> typeList, View view, boolean isShowDownload, OnShareListener listener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_layout, null);

        LinearLayout shareLayoutWechat = contentView.findViewById(R.id.ll_friends);
        LinearLayout shareLayoutMoments = contentView.findViewById(R.id.ll_circle);
        LinearLayout shareLayoutWework = contentView.findViewById(R.id.ll_wework);
        LinearLayout root = contentView.findViewById(R.id.root);
        LinearLayout downloadLayout = contentView.findViewById(R.id.ll_download);
        if (isShowDownload) {
            root.setWeightSum(4);
            downloadLayout.setVisibility(View.VISIBLE);
        } else {
            root.setWeightSum(3);
            downloadLayout.setVisibility(View.GONE);
        }

        // A null typeList leaves all three channel cells as the layout declares them; otherwise a
        // cell is hidden unless the list holds its exact, case-sensitive type string. Hiding
        // channels does not change the weight sum set above.
        if (typeList != null) {
            if (!typeList.contains("AppMessage")) {
                shareLayoutWechat.setVisibility(View.GONE);
            }
        }
        if (typeList != null) {
            if (!typeList.contains("TimelIne")) {
                shareLayoutMoments.setVisibility(View.GONE);
            }
        }
        if (typeList != null) {
            if (!typeList.contains("qiwei")) {
                shareLayoutWework.setVisibility(View.GONE);
            }
        }

        // Cancel only dismisses and records the click; the listener is not called.
        TextView cancelView = contentView.findViewById(R.id.tv_cancel_popup);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sPopupWindow != null) {
                    if (sPopupWindow.isShowing()) {
                        sPopupWindow.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Each share cell dismisses first and then calls the listener with its index: 0 for
        // ll_friends, 1 for ll_circle, 2 for ll_wework, 3 for ll_download. With a null listener
        // the tap only closes the sheet, and trackViewOnClick reports it to the analytics SDK
        // either way.
        shareLayoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sPopupWindow != null) {
                    if (sPopupWindow.isShowing()) {
                        sPopupWindow.dismiss();
                    }
                }
                if (listener != null) {
                    listener.onShareListener(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        shareLayoutMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sPopupWindow != null) {
                    if (sPopupWindow.isShowing()) {
                        sPopupWindow.dismiss();
                    }
                }
                if (listener != null) {
                    listener.onShareListener(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        shareLayoutWework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sPopupWindow != null) {
                    if (sPopupWindow.isShowing()) {
                        sPopupWindow.dismiss();
                    }
                }
                if (listener != null) {
                    listener.onShareListener(2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sPopupWindow != null) {
                    if (sPopupWindow.isShowing()) {
                        sPopupWindow.dismiss();
                    }
                }

                if (listener != null) {
                    listener.onShareListener(3);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Built only when none exists: full width, 480 px tall, focusable. The background drawable
        // together with setOutsideTouchable lets a touch outside the sheet dismiss it.
        if (sPopupWindow == null) {
            sPopupWindow = new PopupWindow(contentView,
                    ActionBar.LayoutParams.MATCH_PARENT, 480, true);
            sPopupWindow.setAnimationStyle(R.style.popwin_anim);
            sPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            sPopupWindow.setOutsideTouchable(true);
            sPopupWindow.setTouchable(true);
        }

        // A call made while the sheet is showing acts as a toggle and closes it.
        if (sPopupWindow.isShowing()) {
            sPopupWindow.dismiss();
        } else {
            // A finishing activity has no usable window token. BadTokenException is still caught
            // for a view whose window has already gone. A sheet not shown is dropped, so the next
            // call builds it again for its own screen.
            if (!activity.isFinishing()) {
                try {
                    sPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                    // Lowering the window alpha to 0.6 with FLAG_DIM_BEHIND fades the activity
                    // behind the sheet; onDismiss sets alpha back to 1 and clears the flag.
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 0.6f;
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    activity.getWindow().setAttributes(lp);
                } catch (WindowManager.BadTokenException e) {
                    ToastUtils.show(activity, "分享失败");
                    e.printStackTrace();
                    sPopupWindow = null;
                }
            } else {
                sPopupWindow = null;
            }
        }
        // The dismiss listener is attached only when the window survived, and it captures this
        // call's activity, so it restores the same window it dimmed.
        if (sPopupWindow != null) {
            sPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    activity.getWindow().setAttributes(lp);
                    // Clearing the field makes the next call build a new PopupWindow holding that
                    // call's content, type list and listener.
                    sPopupWindow = null;
                }
            });
        }
    }
}

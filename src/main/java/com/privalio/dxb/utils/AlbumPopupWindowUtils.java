/*
 * Singleton that shows one bottom PopupWindow at a time and reports the user's choice through
 * OnShareListener. A click only records the chosen index and dismisses. The dismiss listener then
 * restores the window brightness, clears the tracked popup if it is still current, and fires the
 * callback, so every close path reports exactly once. When the activity is finishing or the window
 * token is invalid, cancel is reported at once and nothing is shown.
 */
package com.privalio.dxb.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.privalio.dxb.R;
import com.privalio.dxb.interfaces.OnShareListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 网页选择文件时的底部弹窗：相册 / 拍照 / 录像 / 取消。
 * 回调恰好一次：0 相册，1 拍照，2 录像；取消、点外部、返回键关闭时给 -1，调用方据此回复网页。
 */
public class AlbumPopupWindowUtils {

    private static final int INDEX_ALBUM = 0;
    private static final int INDEX_PHOTO = 1;
    private static final int INDEX_VIDEO = 2;
    private static final int INDEX_CANCEL = -1;

    /**
     * The popup now showing, or null. It is replaced on each show and cleared on dismiss only if
     * it still refers to the same popup, so a late dismiss of an old popup cannot clear a newer
     * one.
     */
    private PopupWindow mPopupWindow;

    /**
     * Holder idiom: the instance is created the first time getInstance touches Holder, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final AlbumPopupWindowUtils INSTANCE = new AlbumPopupWindowUtils();
    }

    private AlbumPopupWindowUtils() {
    }

    public static AlbumPopupWindowUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 拍照只在acceptTypes含"image/"时提供，录像只在含"video/"时提供；相册总是提供
     */
    public void showShareWindow(final Activity activity, View anchor, String[] acceptTypes, final OnShareListener listener) {
        // 一次只开一个；旧的关闭时会按取消回调它自己的listener
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Checked after the old popup is closed, so that popup still reports its own cancel. A
        // finishing activity cannot host a new window, so the caller is answered with cancel right
        // away.
        if (activity.isFinishing()) {
            if (listener != null) {
                listener.onShareListener(INDEX_CANCEL);
            }
            return;
        }

        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_album_layout, null);
        View album = contentView.findViewById(R.id.tv_album);
        View photo = contentView.findViewById(R.id.tv_photo);
        View video = contentView.findViewById(R.id.tv_video);
        View cancel = contentView.findViewById(R.id.tv_cancel_album);
        photo.setVisibility(hasType(acceptTypes, "image/") ? View.VISIBLE : View.GONE);
        video.setVisibility(hasType(acceptTypes, "video/") ? View.VISIBLE : View.GONE);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.popwin_anim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        // 选中的序号；关闭时若仍为取消，则按取消回调
        final int[] chosen = {INDEX_CANCEL};
        // A one-element array, because anonymous classes can capture only effectively final
        // locals. The click handlers write the index and onDismiss reads it.
        bindItem(popupWindow, album, INDEX_ALBUM, chosen);
        bindItem(popupWindow, photo, INDEX_PHOTO, chosen);
        bindItem(popupWindow, video, INDEX_VIDEO, chosen);
        bindItem(popupWindow, cancel, INDEX_CANCEL, chosen);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
                if (mPopupWindow == popupWindow) {
                    mPopupWindow = null;
                }
                if (listener != null) {
                    listener.onShareListener(chosen[0]);
                }
            }
        });
        mPopupWindow = popupWindow;

        try {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            // 弹窗显示期间页面变暗
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.6f;
            activity.getWindow().setAttributes(lp);
        } catch (WindowManager.BadTokenException e) {
            LogUtils.e("AlbumPopupWindowUtils", "show failed: " + e.getMessage());
            mPopupWindow = null;
            if (listener != null) {
                listener.onShareListener(INDEX_CANCEL);
            }
        }
    }

    private static void bindItem(final PopupWindow popupWindow, View item, final int index, final int[] chosen) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回调在关闭（onDismiss）时发出，保证只回调一次
                chosen[0] = index;
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private static boolean hasType(String[] acceptTypes, String prefix) {
        if (acceptTypes == null) {
            return false;
        }
        for (String type : acceptTypes) {
            if (type != null && type.contains(prefix)) {
                return true;
            }
        }
        return false;
    }
}

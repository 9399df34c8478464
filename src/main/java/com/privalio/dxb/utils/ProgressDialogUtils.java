/*
 * Shows and hides a single loading dialog from any thread. Each show or dismiss bumps sRequest
 * under the class lock and sets sShowing at once, then hops to the main thread. There the show
 * task builds the dialog only if no later request has arrived, closing any earlier dialog first.
 * Each dialog's dismiss listener clears the shared state only while that dialog is still current.
 */
package com.privalio.dxb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.privalio.dxb.R;
import com.privalio.dxb.views.BackgroundLayout;

/**
 * 加载中的HUD（KProgressHUD样式：圆角半透明黑框，中间转圈，下面一行文字），同时只显示一个。
 * 可在任意线程调用，显示与关闭都切到主线程按调用顺序执行。返回键可关闭HUD，点击外部不能。
 */
public class ProgressDialogUtils {

    private static Dialog sDialog;
    /**
     * 每次show/dismiss都加一；切到主线程后发现已有更新的请求，旧的show就不再显示
     */
    private static int sRequest;
    /**
     * 已请求显示且尚未关闭（含还在等主线程执行的显示），供后台线程的回调查询
     */
    private static volatile boolean sShowing;

    private ProgressDialogUtils() {
    }

    /**
     * 系统转圈样式
     */
    public static void showLoading(Context context, String label) {
        show(context, label, false);
    }

    /**
     * 自定义转圈样式（旋转的渐变圆环）
     */
    public static void showCustomLoading(Context context, String label) {
        show(context, label, true);
    }

    /**
     * Reads the requested state, so it is true as soon as show is called, before the dialog
     * actually appears.
     */
    public static boolean isShowing() {
        return sShowing;
    }

    /**
     * Bumping sRequest here cancels a show still waiting for the main thread. Example: show then
     * dismiss from a worker take sRequest to 1 then 2, so the show task sees 1, returns, and the
     * dismiss task finds nothing to close.
     */
    public static void dismiss() {
        synchronized (ProgressDialogUtils.class) {
            sRequest++;
            sShowing = false;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                closeCurrent();
            }
        });
    }

    private static void show(final Context context, final String label, final boolean custom) {
        final int request;
        synchronized (ProgressDialogUtils.class) {
            request = ++sRequest;
            sShowing = true;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                synchronized (ProgressDialogUtils.class) {
                    if (request != sRequest) {
                        // 之后又有show或dismiss，这次的显示作废
                        return;
                    }
                }
                closeCurrent();
                // A finished or destroyed activity cannot take a new window, so the request is
                // dropped and the state reset.
                if (context instanceof Activity
                        && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                    sShowing = false;
                    return;
                }
                final Dialog dialog = createHud(context, label, custom);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // 用户按返回键关闭时同步状态；已被新的HUD替换时不影响新的
                        if (sDialog == dialog) {
                            sDialog = null;
                            sShowing = false;
                        }
                    }
                });
                // Set before show() so that closeCurrent and the dismiss listener treat this
                // dialog as current.
                sDialog = dialog;
                try {
                    dialog.show();
                } catch (WindowManager.BadTokenException e) {
                    // 非Activity的context或窗口已销毁，无法显示
                    LogUtils.e("ProgressDialogUtils", "show loading failed: " + e.getMessage());
                    sDialog = null;
                    sShowing = false;
                }
            }
        });
    }

    private static Dialog createHud(Context context, String label, boolean custom) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_progress_hud, null);
        BackgroundLayout background = view.findViewById(R.id.hud_background);
        background.setBaseColor(context.getResources().getColor(R.color.kprogresshud_default_color));
        background.setCornerRadius(10);

        View progress = view.findViewById(R.id.hud_progress);
        ImageView customImage = view.findViewById(R.id.hud_custom_image);
        // With the custom flag, the layout's progress view is hidden and the image spins using
        // hud_rotate; otherwise both stay as inflated.
        if (custom) {
            progress.setVisibility(View.GONE);
            customImage.setVisibility(View.VISIBLE);
            customImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.hud_rotate));
        }

        TextView labelView = view.findViewById(R.id.hud_label);
        if (!TextUtils.isEmpty(label)) {
            labelView.setText(label);
            labelView.setVisibility(View.VISIBLE);
        }

        Dialog dialog = new Dialog(context, R.style.progress_hud_dialog);
        dialog.setContentView(view);
        // Back cancels the dialog, which fires the dismiss listener; outside taps are ignored.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static void closeCurrent() {
        Dialog dialog = sDialog;
        // Cleared before dismissing, so the old dialog's dismiss listener finds sDialog no longer
        // equal to itself and leaves sShowing alone for the request now in progress.
        sDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所属窗口已不在（Activity已销毁）
                LogUtils.e("ProgressDialogUtils", "dismiss loading failed: " + e.getMessage());
            }
        }
    }

    /**
     * On the main thread the task runs immediately; otherwise it is posted, and posts from one
     * thread keep their order on the main looper.
     */
    private static void runOnMain(Runnable task) {
        if (ThreadUtils.isMainThread()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}

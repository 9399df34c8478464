/*
 * Static entry point for three kinds of dialog, where each show and dismiss method forwards to the
 * matching DialogManager call. Every call goes through runOnMain, so it is safe from any thread:
 * on the main thread it runs at once, and from any other thread it is posted to the main looper.
 * Show calls pass their Context along so runOnMain can drop them if the Activity has closed by the
 * time they run. Dismiss calls pass null and are never dropped.
 */
package com.privalio.dxb.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.privalio.dxb.interfaces.OnDialogListener;
import com.privalio.dxb.interfaces.OnSingleClickListener;
import com.privalio.dxb.utils.ThreadUtils;

/**
 * 弹框的静态入口，实际工作交给DialogManager（每种弹框同时只有一个）。
 * JS桥接的方法在后台线程调用，所以每个方法都切到主线程执行；已在主线程时直接执行。
 */
public class DialogUtils {

    /**
     * No instances are created; all members are static.
     */
    private DialogUtils() {
    }

    /**
     * 确定/取消两个按钮的通用提示框
     */
    public static void showDialog(final Context context, final String content, final OnDialogListener listener) {
        runOnMain(context, new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().showCommonDialog(context, content, listener);
            }
        });
    }

    public static void dismiss() {
        // A null context means the Activity check in runOnMain never applies, so a dismiss always
        // runs.
        runOnMain(null, new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().dismiss();
            }
        });
    }

    /**
     * 单按钮提示框，buttonName为按钮文字，listener可为null
     */
    public static void showSingleDialog(final Context context, final String buttonName, final String content, final OnSingleClickListener listener) {
        runOnMain(context, new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().showSingleDialog(context, buttonName, content, listener);
            }
        });
    }

    /**
     * “您在观看吗？”单按钮确认框，与通用提示框互不影响
     */
    public static void showSingleSpecialDialog(final Context context, final String buttonName, final String content, final OnSingleClickListener listener) {
        runOnMain(context, new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().showSpecialDialog(context, buttonName, content, listener);
            }
        });
    }

    public static void specialDismiss() {
        runOnMain(null, new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().dismissSpecial();
            }
        });
    }

    /**
     * 带图片的购买提示框：确定=立即购买，取消=暂不购买
     */
    public static void showImageDialog(final Context context, final OnDialogListener listener) {
        runOnMain(context, new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().showImageDialog(context, listener);
            }
        });
    }

    public static void imageDismiss() {
        runOnMain(null, new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().dismissImage();
            }
        });
    }

    /**
     * Runs the task on the main thread (at once when already there). A show for an activity that is
     * finishing or destroyed by then is dropped, since its window can no longer take a dialog.
     */
    private static void runOnMain(final Context context, final Runnable task) {
        // The finishing check is made when the task runs, not when it is queued, so it also
        // catches an Activity that closes between the post and the run.
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                // Contexts that are not an Activity, including null, skip the check.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                }
                task.run();
            }
        };
        // On the main thread the task runs synchronously and the dialog is shown before this
        // method returns. From any other thread it runs later, and the caller cannot wait for it.
        if (ThreadUtils.isMainThread()) {
            guarded.run();
        } else {
            // Each call creates a new Handler, but all of them post to the same main queue, so
            // tasks posted from one thread run in the order they were posted.
            new Handler(Looper.getMainLooper()).post(guarded);
        }
    }
}

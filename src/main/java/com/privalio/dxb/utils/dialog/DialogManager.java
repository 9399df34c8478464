/*
 * Creates, shows and dismisses the app's pop-up dialogs through one lazily built manager. Each
 * show method first closes the previous dialog held in the field for its kind, then builds a new
 * one, stores it and shows it. Each button handler closes that same field's dialog before calling
 * the caller's listener, and then reports the click to Sensors Data tracking. Five of the show
 * methods share one field, so any of them replaces a common dialog opened by another.
 */
package com.privalio.dxb.utils.dialog;

import android.content.Context;
import android.view.View;

import com.privalio.dxb.R;
import com.privalio.dxb.interfaces.OnDialogListener;
import com.privalio.dxb.interfaces.OnEnvironmentSelectListener;
import com.privalio.dxb.interfaces.OnSingleClickListener;
import com.privalio.dxb.interfaces.OnSwitchListener;
import com.privalio.dxb.utils.SPUtils;
import com.privalio.dxb.views.CommonDialog;
import com.privalio.dxb.views.ImageDialog;
import com.privalio.dxb.views.PrivateCommonDialog;
import com.privalio.dxb.views.SpecialDialog;
import com.privalio.dxb.views.SwitchDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Keeps at most one dialog of each kind on screen, because each show method first dismisses the
 * earlier dialog of its own kind. Four dialogs live in static fields and the private-policy one
 * in an instance field; with a single instance both behave the same.
 */
public class DialogManager {
    /**
     * Shared by the common, special common, single, single update and listener-free common
     * dialogs, so only one of them is tracked at a time.
     */
    private static CommonDialog sDialog;
    private static SwitchDialog sSwitchDialog;
    private static SpecialDialog sSpecialDialog;
    private static ImageDialog sImageDialog;
    /**
     * An instance field, unlike the others, but the holder below creates only one manager, so it
     * is just as shared.
     */
    private PrivateCommonDialog privateCommonDialog;

    /**
     * Holder idiom: the JVM initializes this nested class, and with it the manager, on the first
     * getInstance call, and class initialization is thread-safe without explicit locking.
     */
    private static class DialogManagerHolder {
        public static final DialogManager sInstance = new DialogManager();
    }

    private DialogManager() {

    }

    public static DialogManager getInstance() {
        return DialogManagerHolder.sInstance;
    }

    // 通用悬浮窗
    public void showCommonDialog(Context context, CharSequence content, final OnDialogListener listener) {
        // Closes any dialog still held in sDialog so the new one replaces it instead of stacking
        // over it.
        dismiss();
        sDialog =  new CommonDialog.Builder(context).setTitle(context.getString(R.string.dialog_tips))
                .setContent(content)
                .setPositiveName(context.getString(R.string.dialog_confirm))
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismiss runs before the listener because, if the listener opens another
                        // dialog through this manager, sDialog then points at the new one, and
                        // dismissing afterwards would close it at once.
                        dismiss();
                        if (listener != null) {
                            listener.onDialogConfirm();
                        }
                        // Reports the click to the Sensors Data SDK; the same call ends every View
                        // click handler in this class.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setNegativeName(context.getString(R.string.dialog_cancel))
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onDialogCancel();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();
        sDialog.show();
    }

    // 通用悬浮窗
    public void showSpecialCommonDialog(Context context, String confirmMsg,
                                        String cancelMsg, CharSequence content,
                                        boolean isShowCloseButton,
                                        final OnDialogListener listener) {
        // Same flow as showCommonDialog, but the caller supplies both button labels and can add a
        // close button.
        dismiss();
        sDialog =  new CommonDialog.Builder(context).setTitle(context.getString(R.string.dialog_tips))
                .setContent(content)
                .setPositiveName(confirmMsg)
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onDialogConfirm();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .isShowCloseButton(isShowCloseButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button only dismisses and calls neither listener method, so
                        // the caller is not told when the user closes this way.
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setNegativeName(cancelMsg)
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onDialogCancel();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();
        sDialog.show();
    }

    /**
     * Single-button variant: one labelled button that dismisses the dialog and then calls
     * OnSingleClick.
     */
    public void showSingleDialog(Context context, String singleContent, CharSequence content, final OnSingleClickListener onSingleClickListener) {
        dismiss();
        sDialog =  new CommonDialog.Builder(context).setTitle(context.getString(R.string.dialog_tips))
                .setContent(content)
                .setSingleName(singleContent)
                .setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (onSingleClickListener != null) {
                            onSingleClickListener.OnSingleClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();
        sDialog.show();
    }


    public void showSpecialDialog(Context context, String singleContent, CharSequence content, final OnSingleClickListener onSingleClickListener) {
        // Uses its own field and dismiss method, so it can stay on screen together with a dialog
        // held in sDialog.
        dismissSpecial();
        // The title is a fixed literal rather than a string resource, and the single button gets
        // its own text color.
        sSpecialDialog =  new SpecialDialog.Builder(context).setTitle("您在观看吗？")
                .setContent(content)
                .setSingleName(singleContent)
                .setSingleTextColor("#ee0a24")
                .setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissSpecial();
                        if (onSingleClickListener != null) {
                            onSingleClickListener.OnSingleClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();
        sSpecialDialog.show();
    }

    /**
     * Image (buy) dialog; each button closes it before calling the listener.
     */
    public void showImageDialog(Context context, final OnDialogListener listener) {
        // Takes no text arguments; the confirm button maps to onDialogConfirm and the close button
        // maps to onDialogCancel.
        dismissImage();
        sImageDialog = new ImageDialog.Builder(context)
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissImage();
                        if (listener != null) {
                            listener.onDialogConfirm();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissImage();
                        if (listener != null) {
                            listener.onDialogCancel();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();
        sImageDialog.show();
    }

    /**
     * Same as showSingleDialog except that content is typed String rather than CharSequence, so
     * styled text cannot be passed.
     */
    public void showSingleUpdateDialog(Context context, String singleContent, String content, final OnSingleClickListener onSingleClickListener) {
        dismiss();
        sDialog =  new CommonDialog.Builder(context).setTitle(context.getString(R.string.dialog_tips))
                .setContent(content)
                .setSingleName(singleContent)
                .setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (onSingleClickListener != null) {
                            onSingleClickListener.OnSingleClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();
        sDialog.show();
    }

    // 通用悬浮窗
    public void showCommonDialog(Context context, CharSequence content) {
        // Overload without a listener, so both buttons only dismiss the dialog.
        dismiss();
        sDialog =  new CommonDialog.Builder(context).setTitle(context.getString(R.string.dialog_tips))
                .setContent(content)
                .setPositiveName(context.getString(R.string.dialog_confirm))
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .setNegativeName(context.getString(R.string.dialog_cancel))
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }).build();
        sDialog.show();
    }

    public void showSwitchDialog(Context context, final OnSwitchListener onSwitchListener) {
        // Closes an earlier switch dialog first; the new one is kept in sSwitchDialog.
        switchDismiss();
        // A one-element array lets the anonymous listeners, which may only capture effectively
        // final locals, still update the chosen environment. It starts from the value read from
        // SPUtils under "environment", with -1 passed as the default.
        final int[] environmentFlag = {(int) SPUtils.get(context
                , "environment"
                , -1)};
        sSwitchDialog =  new SwitchDialog.Builder(context)
                .setEnvironmentListener(new OnEnvironmentSelectListener() {
                    @Override
                    public void onEnvironmentSelect(int environment) {
                        // Only records the choice; nothing reaches the caller until confirm, which
                        // passes the latest value, for example the starting SPUtils value if the
                        // user never selects.
                        environmentFlag[0] = environment;
                    }
                })
                .setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Neither this handler nor the confirm handler dismisses the dialog, so it
                        // stays open unless switchDismiss is called, for example from the
                        // listener.
                        if (onSwitchListener != null) {
                            onSwitchListener.onDialogCancel();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSwitchListener != null) {
                            onSwitchListener.onSwitchConfirm(environmentFlag[0]);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .build();
        sSwitchDialog.show();
    }

    public void showPrivatePolicyDialog(Context context, CharSequence content, final OnDialogListener listener) {
        // The private-policy dialog has its own field, so agreeing or declining leaves every other
        // dialog untouched.
        dismiss_private();
        privateCommonDialog =  new PrivateCommonDialog.Builder(context).setTitle(context.getString(R.string.dialog_title_agree_and_policy))
                .setContent(content)
                .setPositiveName(context.getString(R.string.dialog_agree))
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss_private();
                        if (listener != null) {
                            listener.onDialogConfirm();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setNegativeName(context.getString(R.string.dialog_need_not))
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss_private();
                        if (listener != null) {
                            listener.onDialogCancel();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();
        privateCommonDialog.show();
    }


    /**
     * All five dismiss methods follow this pattern. The reference is cleared only while the dialog
     * is showing, so a dialog already hidden some other way keeps its reference until the next
     * show of its kind replaces it.
     */
    public void dismiss_private() {
        if (privateCommonDialog != null && privateCommonDialog.isShowing()) {
            privateCommonDialog.dismiss();
            privateCommonDialog = null;
        }
    }

    public void switchDismiss() {
        if (sSwitchDialog != null && sSwitchDialog.isShowing()) {
            sSwitchDialog.dismiss();
            sSwitchDialog = null;
        }
    }

    /**
     * Does nothing when no dialog is shown, which is why the five sDialog show methods can call it
     * unconditionally.
     */
    public void dismiss() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
            sDialog = null;
        }
    }

    public void dismissSpecial() {
        if (sSpecialDialog != null && sSpecialDialog.isShowing()) {
            sSpecialDialog.dismiss();
            sSpecialDialog = null;
        }
    }

    /**
     * Called both by showImageDialog before it builds a dialog and by the image dialog's two
     * buttons.
     */
    public void dismissImage() {
        if (sImageDialog != null && sImageDialog.isShowing()) {
            sImageDialog.dismiss();
            sImageDialog = null;
        }
    }

    public void showProgressDialog(Context context) {
    }
}

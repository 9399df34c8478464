package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnDialogListener
 */
public interface OnDialogListener {

    /**
     * Cancel and confirm are separate methods; implementations must supply both.
     */
    void onDialogCancel();

    void onDialogConfirm();
}

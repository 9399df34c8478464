/*
 * Switch dialog callbacks: confirmation with the selected int position, or cancel.
 */
package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnSwitchListener
 */
public interface OnSwitchListener {

    void onSwitchConfirm(int position);

    void onDialogCancel();
}

package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnSwitchThreadListener
 */
public interface OnSwitchThreadListener {
    /**
     * Carries no data; a call to it is the only signal given.
     */
    void onSwitchThread();
}

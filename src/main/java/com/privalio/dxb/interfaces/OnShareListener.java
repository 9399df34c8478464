package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnShareListener
 */
public interface OnShareListener {
    /**
     * The chosen share target is passed as an int type code.
     */
    void onShareListener(int shareType);
}

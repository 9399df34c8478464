package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnSingleClickListener
 */
public interface OnSingleClickListener {

    /**
     * The name starts upper-case; overriding code must use OnSingleClick exactly.
     */
    void OnSingleClick();
}

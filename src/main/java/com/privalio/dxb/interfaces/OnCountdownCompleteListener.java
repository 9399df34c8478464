package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnCountdownCompleteListener
 */
public interface OnCountdownCompleteListener {

    /**
     * One callback with no arguments, for when a countdown ends.
     */
    void onCountdownComplete();
}

/*
 * Single callback reporting the chosen environment as an int position.
 */
package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnEnvironmentSelectListener
 */
public interface OnEnvironmentSelectListener {

    void onEnvironmentSelect(int position);
}

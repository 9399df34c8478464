/*
 * Interval callbacks: each tick passes a Long value, followed by a completion call.
 */
package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnIntervalListener
 */
public interface OnIntervalListener {

    void onInterval(Long aLong);

    void onComplete();
}

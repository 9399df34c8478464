/*
 * Countdown timer callbacks: a Long value on each tick, followed by a completion call.
 */
package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnTimerCountdownListener
 */
public interface OnTimerCountdownListener {

    void onTimerCountdownNext(Long aLong);

    void onTimerCountdownComplete();
}

package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnCountdownListener
 */
public interface OnCountdownListener {

    /**
     * Each tick arrives as a boxed Long; unboxing a null value throws.
     */
    void onNext(Long aLong);

    void onComplete();
}

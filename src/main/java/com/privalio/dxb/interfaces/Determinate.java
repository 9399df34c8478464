package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: Determinate
 */
public interface Determinate {
    /**
     * Determinate progress: callers give both a current value and a maximum.
     */
    void setProgress(int value);

    void setMax(int value);
}

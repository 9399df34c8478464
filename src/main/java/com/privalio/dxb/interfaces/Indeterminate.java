package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: Indeterminate
 */
public interface Indeterminate {
    /**
     * Only speed can be set; there is no value or maximum here.
     */
    void setAnimationSpeed(float value);
}

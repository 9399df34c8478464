/*
 * Single callback fired when a permission flow finishes, carrying an int response code.
 */
package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnPermissionCompleteListener
 */
public interface OnPermissionCompleteListener {
    void onPermissionComplete(int responseCode);
}

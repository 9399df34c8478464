/*
 * Single callback reporting whether a resource update check found an update.
 */
package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnCheckUpdateResourceListener
 */
public interface OnCheckUpdateResourceListener {

    void onCheckUpdateResource(boolean isUpdate);
}

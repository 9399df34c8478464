/*
 * Image load lifecycle callbacks: start, success with the loaded File, and failure.
 */
package com.privalio.dxb.interfaces;

import java.io.File;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnImageLoadListener
 */
public interface OnImageLoadListener {

    void onLoadImageStart();

    void onLoadImageSuccess(File file);

    void onLoadImageFail();
}

package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnVideoPlayCompleteListener
 */
public interface OnVideoPlayCompleteListener {

    /**
     * One callback with no arguments, for when video playback ends.
     */
    void onVideoPlayComplete();
}

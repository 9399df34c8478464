package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnPlayProgressListener
 */
public interface OnPlayProgressListener {

    /**
     * @param position 当前音频播放位置
     */
    void onPlayProgress(int position);
}

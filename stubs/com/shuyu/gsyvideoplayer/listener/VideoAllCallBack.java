/* Stand-in for GSYVideoPlayer's VideoAllCallBack: the playback callbacks a player hands to the host
 * set through setVideoAllCallBack (only the two events this stand-in reports). */
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放事件回调。
 */
public interface VideoAllCallBack {

    /**
     * 视频准备完成（即将开始播放）
     */
    void onPrepared(String url, Object... objects);

    /**
     * 视频自然播放结束
     */
    void onAutoComplete(String url, Object... objects);
}

/* Stand-in for GSYVideoPlayer's VideoAllCallBack: the type of the playback callbacks a player hands
 * to the host set through setVideoAllCallBack. The app only clears it (null), so the stand-in
 * declares no events and the player reports none. */
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放事件回调。
 */
public interface VideoAllCallBack {
}

/* Stand-in for GSYVideoPlayer's GSYMediaPlayerListener: how GSYVideoManager hands the events of its
 * android.media.MediaPlayer to the player view that owns the playback. */
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放器事件：由 GSYVideoManager 在主线程分发给当前占用播放器的视图。
 */
public interface GSYMediaPlayerListener {

    /** prepareAsync 完成 */
    void onPrepared();

    /** 播放到结尾 */
    void onAutoCompletion();

    /** 缓冲进度（百分比） */
    void onBufferingUpdate(int percent);

    /** 播放出错（MediaPlayer 的 what/extra） */
    void onError(int what, int extra);

    /** 播放信息，例如开始/结束缓冲 */
    void onInfo(int what, int extra);

    /** 播放器被释放或被其他视图占用 */
    void onVideoRelease();
}

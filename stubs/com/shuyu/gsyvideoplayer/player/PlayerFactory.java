/* Stand-in for GSYVideoPlayer's PlayerFactory: records which player kernel the app chose. The
 * stand-in always plays through android.media.MediaPlayer (GSYVideoManager), whatever is chosen. */
package com.shuyu.gsyvideoplayer.player;

/**
 * 播放内核的选择记录。
 */
public class PlayerFactory {

    private static Class<?> sPlayManager;

    /**
     * 记录所选的播放内核类（替身中只做记录，播放总是经由 MediaPlayer）。
     */
    public static void setPlayManager(Class<?> playManager) {
        sPlayManager = playManager;
    }
}

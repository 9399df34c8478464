/* Stand-in for GSYVideoPlayer's ExoPlayer kernel (gsyVideoPlayer-exo2): the stand-in has one kernel,
 * android.media.MediaPlayer (see GSYVideoManager), so this class only names the choice made through
 * PlayerFactory.setPlayManager. */
package tv.danmaku.ijk.media.exo2;

/**
 * ExoPlayer 内核的标记类：替身中实际播放始终由 MediaPlayer 完成。
 */
public class Exo2PlayerManager {
}

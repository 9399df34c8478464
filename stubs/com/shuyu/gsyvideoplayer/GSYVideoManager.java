/* Stand-in for GSYVideoPlayer's GSYVideoManager: the one shared player behind every player view,
 * here an android.media.MediaPlayer. It prepares a URL, forwards the player's events on the main
 * thread to the view that owns the playback, and releases it (releaseAllVideos). Under Robolectric
 * MediaPlayer is ShadowMediaPlayer, so tests drive the same prepare/start/complete steps. */
package com.shuyu.gsyvideoplayer;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.Log;
import android.view.SurfaceHolder;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.io.IOException;

/**
 * 全局唯一的播放器管理：同一时间只有一个 MediaPlayer，属于最后一次 prepare 的视图。
 */
public class GSYVideoManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    private static final String TAG = "GSYVideoManager";
    private static GSYVideoManager sInstance;

    private MediaPlayer mMediaPlayer;
    private GSYMediaPlayerListener mListener;
    private boolean mPrepared;
    private float mSpeed = 1f;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /**
     * 释放播放器，并通知占用它的视图回到初始状态
     */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYMediaPlayerListener listener = manager.mListener;
        manager.releaseMediaPlayer();
        if (listener != null) {
            listener.onVideoRelease();
        }
    }

    /**
     * 新建 MediaPlayer 异步准备 url；旧的播放器先被释放。数据源无效时立即回调 onError。
     */
    public void prepare(String url, GSYMediaPlayerListener listener) {
        GSYMediaPlayerListener old = mListener;
        releaseMediaPlayer();
        if (old != null && old != listener) {
            old.onVideoRelease();
        }
        mListener = listener;
        // This stub always plays through android.media.MediaPlayer and ignores the kernel recorded
        // by PlayerFactory and any cache manager. GSYVideoPlayer itself plays through the chosen
        // kernel, which is IjkPlayer by default.
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "prepare failed: " + url, e);
            releaseMediaPlayer();
            listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * 释放当前播放器（不通知视图）
     */
    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mListener = null;
    }

    public void setDisplay(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    public void start() {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
            applySpeed();
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void seekTo(long position) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo((int) position);
        }
    }

    public long getCurrentPosition() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    /**
     * 设置播放速度；暂停中的播放器在下次 start 时生效（设置速度会让暂停的播放器开始播放）
     */
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        try {
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        } catch (IllegalStateException | IllegalArgumentException e) {
            Log.w(TAG, "speed " + mSpeed + " not applied", e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mMediaPlayer) {
            return;
        }
        mPrepared = true;
        if (mListener != null) {
            mListener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == mMediaPlayer && mListener != null) {
            mListener.onAutoCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != mMediaPlayer) {
            return true;
        }
        GSYMediaPlayerListener listener = mListener;
        releaseMediaPlayer();
        if (listener != null) {
            listener.onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp == mMediaPlayer && mListener != null) {
            mListener.onInfo(what, extra);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp == mMediaPlayer && mListener != null) {
            mListener.onBufferingUpdate(percent);
        }
    }
}

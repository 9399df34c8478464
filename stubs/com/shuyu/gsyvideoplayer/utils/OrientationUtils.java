/* Stand-in for GSYVideoPlayer's OrientationUtils: while the player is fullscreen it follows the
 * device sensor between landscape and reverse landscape (the phone turned over), until
 * releaseListener() stops listening. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * 全屏播放时随重力感应在横屏与反向横屏之间切换。
 */
public class OrientationUtils {

    private final Activity mActivity;
    private final GSYVideoPlayer mVideoPlayer;
    private final OrientationEventListener mOrientationEventListener;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    public OrientationUtils(Activity activity, GSYVideoPlayer gsyVideoPlayer) {
        mActivity = activity;
        mVideoPlayer = gsyVideoPlayer;
        mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN || !mVideoPlayer.isIfCurrentIsFullscreen()) {
                    return;
                }
                int type = mScreenType;
                // This stub only ever picks landscape or reverse landscape, never portrait.
                // GSYVideoPlayer's OrientationUtils also turns back to portrait.
                if (rotation >= 240 && rotation <= 300) {
                    type = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (rotation >= 60 && rotation <= 120) {
                    type = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                if (type != mScreenType) {
                    mScreenType = type;
                    mActivity.setRequestedOrientation(type);
                }
            }
        };
        mOrientationEventListener.enable();
    }

    /**
     * 停止监听方向变化
     */
    public void releaseListener() {
        mOrientationEventListener.disable();
    }
}

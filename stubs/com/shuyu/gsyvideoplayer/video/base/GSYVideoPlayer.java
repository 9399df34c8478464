/* Stand-in for GSYVideoPlayer's GSYVideoPlayer base view: a FrameLayout that inflates getLayoutId(),
 * binds the standard control ids it finds there (looked up by name, so a layout may leave some out),
 * keeps the play state and plays through GSYVideoManager (android.media.MediaPlayer). Taps toggle
 * the controls, a double tap plays/pauses, horizontal drags seek and vertical drags change volume
 * (right half) or brightness (left half) when touch gestures are on. The UI of each state is left
 * to the subclass (changeUiTo*). */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.Locale;

/**
 * 播放器视图基类：布局、状态机、进度、手势。
 */
public abstract class GSYVideoPlayer extends FrameLayout implements GSYMediaPlayerListener,
        View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** 控件自动隐藏的延时 */
    private static final int DISMISS_CONTROL_TIME = 2500;
    /** 进度刷新间隔 */
    private static final int PROGRESS_INTERVAL = 500;
    /** 手势判定的最小滑动距离（px） */
    private static final int GESTURE_THRESHOLD = 40;

    private static final int HINT_NONE = 0;
    private static final int HINT_PROGRESS = 1;
    private static final int HINT_VOLUME = 2;
    private static final int HINT_BRIGHTNESS = 3;

    /** 当前状态，setUp 之前为 -1 */
    protected int mCurrentState = -1;
    protected boolean mIfCurrentIsFullscreen = false;
    /** 触摸中：是否在拖动进度、调音量、调亮度 */
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    /** 是否允许滑动手势 */
    protected boolean mIsTouchWiget = true;
    protected boolean mNeedOrientationUtils = true;
    protected GestureDetector gestureDetector;

    protected Context mContext;
    protected View mStartButton;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected View mLoadingProgressBar;

    protected String mUrl;
    /** 准备好后先跳到的位置（毫秒） */
    protected long mSeekOnStart = -1;
    /** 暂停时的位置（毫秒） */
    protected long mCurrentPosition;
    protected int mPlayPosition = -1;
    protected float mSpeed = 1f;
    protected int mBufferPoint;
    /** 准备中就被要求暂停：准备好后不开始播放 */
    protected boolean mPauseBeforePrepared;
    protected VideoAllCallBack mVideoAllCallBack;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SurfaceHolder mSurfaceHolder;
    private TextView mGestureHint;
    private int mHintKind = HINT_NONE;
    private boolean mTouchingProgressBar;
    private float mDownX;
    private float mDownY;
    private long mDownPosition;
    private long mSeekTimePosition;
    private int mGestureDownVolume;
    private float mGestureDownBrightness;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                setTextAndProgress(mBufferPoint, false);
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final Runnable mDismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                    && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_PAUSE) {
                hideAllWidget();
            }
        }
    };

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 布局资源
     */
    public abstract int getLayoutId();

    /**
     * 全屏时全屏按钮显示的图标；0 表示保留布局里的图标
     */
    public int getShrinkImageRes() {
        // In this stub 0 means the fullscreen button keeps the icon from the layout, unlike
        // GSYVideoPlayer, which gives the library's own shrink icon when none has been set.
        return 0;
    }

    /**
     * 加载 getLayoutId() 的布局并绑定其中存在的标准控件
     */
    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mStartButton = findByName("start");
        mTextureViewContainer = findByName("surface_container");
        mThumbImageViewLayout = findByName("thumb");
        mTitleTextView = findByName("title");
        mBackButton = findByName("back");
        mFullscreenButton = findByName("fullscreen");
        mProgressBar = findByName("progress");
        mCurrentTimeTextView = findByName("current");
        mTotalTimeTextView = findByName("total");
        mTopContainer = findByName("layout_top");
        mBottomContainer = findByName("layout_bottom");
        mLoadingProgressBar = findByName("loading");
        mBottomProgressBar = findByName("bottom_progressbar");

        if (mTextureViewContainer != null) {
            // The video is drawn on a SurfaceView in this stub, unlike GSYVideoPlayer, which by
            // default renders through a TextureView.
            SurfaceView surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    mSurfaceHolder = holder;
                    if (isInPlayback()) {
                        GSYVideoManager.instance().setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    mSurfaceHolder = null;
                    if (isInPlayback()) {
                        GSYVideoManager.instance().setDisplay(null);
                    }
                }
            });
            mTextureViewContainer.addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, Gravity.CENTER));
            mTextureViewContainer.setOnTouchListener(this);
        }
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setMax(100);
        }
        if (mIfCurrentIsFullscreen && mFullscreenButton != null && getShrinkImageRes() != 0) {
            mFullscreenButton.setImageResource(getShrinkImageRes());
        }

        mGestureHint = new TextView(context);
        mGestureHint.setTextColor(Color.WHITE);
        mGestureHint.setBackgroundColor(0xAA000000);
        mGestureHint.setPadding(24, 12, 24, 12);
        mGestureHint.setVisibility(GONE);
        addView(mGestureHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    onClickUiToggle(e);
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    /*************************** 各状态的界面，由子类实现 ***************************/

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPrepareingClear();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPlayingClear();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToPauseClear();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToPlayingBufferingClear();

    protected abstract void changeUiToClear();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToCompleteClear();

    protected abstract void changeUiToError();

    protected abstract void hideAllWidget();

    protected abstract void updateStartImage();

    /**
     * 设置视图显示状态，视图不存在时忽略
     */
    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 切换状态并显示该状态的界面。播放结束的界面可能立即开始下一个视频，因此此后不再改动状态。
     */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                cancelDismissControlViewTimer();
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING:
                startProgressTimer();
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                cancelProgressTimer();
                cancelDismissControlViewTimer();
                setTextAndProgress(mBufferPoint, true);
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                cancelDismissControlViewTimer();
                changeUiToCompleteShow();
                break;
            default:
                break;
        }
    }

    private boolean isInPlayback() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START || mCurrentState == CURRENT_STATE_PAUSE;
    }

    /*************************** 播放控制 ***************************/

    /**
     * 设置播放地址与标题，界面回到初始状态；正在进行或刚结束的播放被释放
     *
     * @param url           视频地址
     * @param cacheWithPlay 是否边播边缓存（替身不缓存）
     * @param title         标题
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (isInPlayback() || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        mUrl = url;
        mCurrentPosition = 0;
        mBufferPoint = 0;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        setTextAndProgress(0, true);
        return !TextUtils.isEmpty(url);
    }

    /**
     * 开始准备并播放 setUp 的地址
     */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        mPauseBeforePrepared = false;
        mCurrentPosition = 0;
        mBufferPoint = 0;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().prepare(mUrl, this);
        if (mSurfaceHolder != null && mCurrentState == CURRENT_STATE_PREPAREING) {
            GSYVideoManager.instance().setDisplay(mSurfaceHolder);
        }
    }

    /**
     * 准备好后先跳到 msec 毫秒处
     */
    public void setSeekOnStart(long msec) {
        mSeekOnStart = msec;
    }

    /**
     * 记录列表中的位置
     */
    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setNeedOrientationUtils(boolean needOrientationUtils) {
        mNeedOrientationUtils = needOrientationUtils;
    }

    /**
     * 播放事件回调（替身不回调任何事件）
     */
    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    /**
     * 播放速度，下一次开始播放时也沿用
     */
    public void setSpeed(float speed) {
        mSpeed = speed;
        GSYVideoManager.instance().setSpeed(speed);
    }

    /**
     * 暂停；准备中调用则准备好后不开始播放
     */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
            return;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            mCurrentPosition = GSYVideoManager.instance().getCurrentPosition();
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /**
     * 从暂停处继续播放
     *
     * @param seek 是否先跳回暂停时记录的位置
     */
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (seek && mCurrentPosition > 0) {
                GSYVideoManager.instance().seekTo(mCurrentPosition);
            }
            GSYVideoManager.instance().setSpeed(mSpeed);
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /**
     * 跳到 position 毫秒处
     */
    public void seekTo(long position) {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START
                || mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().seekTo(position);
            if (mCurrentState == CURRENT_STATE_PAUSE) {
                mCurrentPosition = position;
            }
            setTextAndProgress(mBufferPoint, true);
        }
    }

    /**
     * 当前播放位置（毫秒），只在播放、缓冲、暂停时有值，其余状态为 0
     */
    public long getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START
                || mCurrentState == CURRENT_STATE_PAUSE) {
            return GSYVideoManager.instance().getCurrentPosition();
        }
        return 0;
    }

    /**
     * 视频总时长（毫秒），未准备好时为 0
     */
    public long getDuration() {
        return GSYVideoManager.instance().getDuration();
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * 所在的 Activity（由 Context 逐层解包），找不到时返回视图的 Context
     */
    protected Context getActivityContext() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return getContext();
    }

    /**
     * 退出全屏时恢复普通视图：移除全屏视图，播放器回到非全屏状态
     *
     * @param oldF           全屏时添加的视图
     * @param vp             它所在的容器
     * @param gsyVideoPlayer 回到普通状态的播放器
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.mIfCurrentIsFullscreen = false;
            gsyVideoPlayer.updateStartImage();
        }
    }

    /*************************** 播放器回调 ***************************/

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        GSYVideoManager manager = GSYVideoManager.instance();
        if (mSeekOnStart > 0) {
            manager.seekTo(mSeekOnStart);
            mCurrentPosition = mSeekOnStart;
            mSeekOnStart = 0;
        }
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else {
            manager.setSpeed(mSpeed);
            manager.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    @Override
    public void onAutoCompletion() {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START
                && mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_PREPAREING) {
            mBufferPoint = percent;
            if (mProgressBar != null && percent > 0) {
                mProgressBar.setSecondaryProgress(percent);
            }
        }
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
        }
    }

    @Override
    public void onVideoRelease() {
        mPauseBeforePrepared = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /*************************** 进度 ***************************/

    /**
     * 按当前位置刷新进度条与时间
     *
     * @param secProgress 缓冲进度（百分比）
     * @param forceChange 拖动进度条时也刷新
     */
    protected void setTextAndProgress(int secProgress, boolean forceChange) {
        long position = getCurrentPositionWhenPlaying();
        long duration = getDuration();
        int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
        if (mProgressBar != null && (!mTouchingProgressBar || forceChange)) {
            mProgressBar.setProgress(progress);
            if (secProgress > 0) {
                mProgressBar.setSecondaryProgress(secProgress);
            }
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(progress);
        }
        if (mCurrentTimeTextView != null && (!mTouchingProgressBar || forceChange)) {
            mCurrentTimeTextView.setText(stringForTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(stringForTime(duration));
        }
    }

    protected static String stringForTime(long timeMs) {
        long totalSeconds = Math.max(0, timeMs) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private void startProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    private void cancelProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }

    protected void startDismissControlViewTimer() {
        mHandler.removeCallbacks(mDismissControlTask);
        mHandler.postDelayed(mDismissControlTask, DISMISS_CONTROL_TIME);
    }

    protected void cancelDismissControlViewTimer() {
        mHandler.removeCallbacks(mDismissControlTask);
    }

    /*************************** 点击与手势 ***************************/

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout) {
            if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                    || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                startPlayLogic();
            } else {
                onClickUiToggle(null);
            }
        }
    }

    /**
     * 开始按钮：未播放/出错/结束时开始，播放中暂停，暂停时继续
     */
    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume(false);
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                startPlayLogic();
                break;
        }
    }

    /**
     * 双击：播放/暂停
     */
    protected void touchDoubleUp(MotionEvent e) {
        clickStartIcon();
    }

    /**
     * 单击：在当前状态的显示与隐藏控件之间切换
     */
    protected void onClickUiToggle(MotionEvent e) {
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                if (shown) {
                    changeUiToPrepareingClear();
                } else {
                    changeUiToPreparingShow();
                }
                break;
            case CURRENT_STATE_PLAYING:
                if (shown) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                }
                break;
            case CURRENT_STATE_PAUSE:
                if (shown) {
                    changeUiToPauseClear();
                } else {
                    changeUiToPauseShow();
                }
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (shown) {
                    changeUiToCompleteClear();
                } else {
                    changeUiToCompleteShow();
                }
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                if (shown) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }
                break;
            default:
                break;
        }
        if (!shown && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START)) {
            startDismissControlViewTimer();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                cancelDismissControlViewTimer();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsTouchWiget) {
                    touchSurfaceMove(x - mDownX, y - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dismissProgressDialog();
                dismissVolumeDialog();
                dismissBrightnessDialog();
                if (mChangePosition) {
                    seekTo(mSeekTimePosition);
                }
                if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    startDismissControlViewTimer();
                }
                break;
            default:
                break;
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void touchSurfaceMove(float deltaX, float deltaY) {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        if (!mChangePosition && !mChangeVolume && !mBrightness) {
            if (Math.abs(deltaX) < GESTURE_THRESHOLD && Math.abs(deltaY) < GESTURE_THRESHOLD) {
                return;
            }
            if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                        || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    mChangePosition = true;
                    mDownPosition = getCurrentPositionWhenPlaying();
                }
            } else if (mDownX > width / 2f) {
                mChangeVolume = true;
                mGestureDownVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
            } else {
                mBrightness = true;
                mGestureDownBrightness = currentBrightness();
            }
        }
        if (mChangePosition) {
            long duration = getDuration();
            mSeekTimePosition = (long) (mDownPosition + deltaX * duration / width);
            mSeekTimePosition = Math.max(0, Math.min(duration, mSeekTimePosition));
            showHint(HINT_PROGRESS, stringForTime(mSeekTimePosition) + " / " + stringForTime(duration));
        } else if (mChangeVolume) {
            AudioManager audioManager = getAudioManager();
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = (int) (mGestureDownVolume - deltaY * 3 * max / height);
            volume = Math.max(0, Math.min(max, volume));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            showHint(HINT_VOLUME, "音量 " + (max > 0 ? volume * 100 / max : 0) + "%");
        } else if (mBrightness) {
            float brightness = mGestureDownBrightness - deltaY * 3 / height;
            brightness = Math.max(0.01f, Math.min(1f, brightness));
            Context context = getActivityContext();
            if (context instanceof Activity) {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.screenBrightness = brightness;
                ((Activity) context).getWindow().setAttributes(lp);
            }
            showHint(HINT_BRIGHTNESS, "亮度 " + (int) (brightness * 100) + "%");
        }
    }

    private AudioManager getAudioManager() {
        return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private float currentBrightness() {
        Context context = getActivityContext();
        if (context instanceof Activity) {
            float brightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
            if (brightness >= 0) {
                return brightness;
            }
        }
        return 0.5f;
    }

    private void showHint(int kind, String text) {
        mHintKind = kind;
        mGestureHint.setText(text);
        mGestureHint.setVisibility(VISIBLE);
        mGestureHint.bringToFront();
    }

    private void dismissHint(int kind) {
        if (mHintKind == kind) {
            mHintKind = HINT_NONE;
            mGestureHint.setVisibility(GONE);
        }
    }

    /** 关闭拖动进度的提示 */
    protected void dismissProgressDialog() {
        dismissHint(HINT_PROGRESS);
    }

    /** 关闭调节音量的提示 */
    protected void dismissVolumeDialog() {
        dismissHint(HINT_VOLUME);
    }

    /** 关闭调节亮度的提示 */
    protected void dismissBrightnessDialog() {
        dismissHint(HINT_BRIGHTNESS);
    }

    /*************************** 进度条 ***************************/

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime(progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        seekTo(seekBar.getProgress() * getDuration() / 100);
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            startDismissControlViewTimer();
        }
    }
}

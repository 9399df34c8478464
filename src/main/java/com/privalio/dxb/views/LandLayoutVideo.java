/*
 * Extends the GSY standard video player view with an action bar, a video list panel, several other
 * controls and a loading message. It looks these views up once in init and hands them to the host
 * through getters, so the host supplies their data and click handling. Most changeUiTo* overrides
 * first let the library apply its state, then show or hide the action bar according to
 * mActionsFlag, and show the loading text only while preparing or buffering. Completion is
 * reported to one OnVideoPlayCompleteListener from setStateAndUi, and setCompulsoryWatchRecord can
 * lock the seek bar.
 */
package com.privalio.dxb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privalio.dxb.R;
import com.privalio.dxb.interfaces.OnVideoPlayCompleteListener;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.StrUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.Random;

public class LandLayoutVideo extends StandardGSYVideoPlayer {
    private LinearLayout ll_actions;
    private ImageButton ib_show_video_list;
    private LinearLayout ll_video_list;
    private MyCheckBox ib_collection;
    private ImageButton ib_share;
    private MyCheckBox ib_likes;
    private SeekBar progress;
    private LinearLayout ll_follow;
    private LinearLayout ll_join;
    private TextView tv_follow;
    private TextView tv_study_count;
    private TextView tv_speed;
    private ImageView img_show_speed;
    private ImageView img_header;
    private RecyclerView rv_video_list;
    /**
     * Set from whichever constructor ran, and returned by getActivityContext in place of the
     * context the superclass would supply.
     */
    private Context context;
    private LinearLayout ll_speed;
    /**
     * When true and the player is not fullscreen, onInterceptTouchEvent asks the parent not to
     * intercept touches; false by default.
     */
    private boolean isLinkScroll = false;
    private OnVideoPlayCompleteListener mOnVideoPlayCompleteListener;
    private String mCompulsoryWatchRecord;
    private TextView loadingText;
    /**
     * Set by setActionsFlag; "0" keeps the action bar invisible in the show states, and any other
     * value, null included, makes it visible.
     */
    private String mActionsFlag;

    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        this.context = context;
    }

    public LandLayoutVideo(Context context) {
        super(context);
        this.context = context;

    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    /**
     * Only one listener is held, so a later call replaces it, and null turns completion reports
     * off.
     */
    public void setOnVideoPlayCompleteListener(OnVideoPlayCompleteListener listener){
        this.mOnVideoPlayCompleteListener = listener;
    }

    // 设置是否为强制学习
    public void setCompulsoryWatchRecord(String mCompulsoryWatchRecord) {
        // Only the value "1" disables the seek bar; any other value, null or empty included,
        // leaves it as it was and never re-enables it. The seek bar is found in initView, so this
        // needs the view to be initialised first or progress is null.
        this.mCompulsoryWatchRecord = mCompulsoryWatchRecord;
        LogUtils.d("TAG", "mCompulsoryWatchRecord----->" + this.mCompulsoryWatchRecord);
        // 如果是强制学习，不允许拖动进度条
        if (!StrUtils.isEmpty(mCompulsoryWatchRecord)) {
            // 1：强制学习
            if ("1".equals(mCompulsoryWatchRecord)) {
                progress.setClickable(false);
                progress.setEnabled(false);
                progress.setSelected(false);
                progress.setFocusable(false);
            }
        }
    }

    @Override
    protected void init(Context context) {
        // initView runs only after super.init returns, so its lookups run against the views the
        // superclass has set up.
        super.init(context);

        initView();

        // Posting delays the detector's creation until the view's message queue runs it, after
        // init and everything called from it has returned; it then replaces whatever the inherited
        // gestureDetector field held.
        post(new Runnable() {
            @Override
            public void run() {
                // Built with the application context, so the detector keeps no reference to the
                // hosting activity.
                gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        touchDoubleUp(e);
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // A tap that ends a seek, volume or brightness drag does not toggle the
                        // controls, and in the error state taps never toggle them.
                        if (!mChangePosition && !mChangeVolume  && !mBrightness) {
                            if (mCurrentState != CURRENT_STATE_ERROR)
                                onClickUiToggle(e);
                        }
                        return super.onSingleTapConfirmed(e);
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        // Long press keeps the SimpleOnGestureListener default, which does
                        // nothing.
                        super.onLongPress(e);
                    }
                });
            }
        });
    }

    public void setActionsFlag(String flag) {
        this.mActionsFlag = flag;
    }

    private void initView() {
        ll_actions = (LinearLayout) findViewById(R.id.ll_actions);
        ib_show_video_list = (ImageButton) findViewById(R.id.ib_show_video_list);
        ll_video_list = (LinearLayout) findViewById(R.id.ll_video_list);
        ib_collection = (MyCheckBox) findViewById(R.id.ib_collection);
        ib_share = (ImageButton) findViewById(R.id.ib_share);
        ib_likes = (MyCheckBox) findViewById(R.id.ib_likes);
        progress = (SeekBar) findViewById(R.id.progress);
        LogUtils.d("TAG", "mCompulsoryWatchRecord----->" + mCompulsoryWatchRecord);
        ll_follow = (LinearLayout) findViewById(R.id.ll_follow);
        ll_join = (LinearLayout) findViewById(R.id.ll_join);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_study_count = (TextView) findViewById(R.id.tv_study_count);
        tv_speed = (TextView) findViewById(R.id.tv_speed);
        img_show_speed = (ImageView) findViewById(R.id.img_show_speed);
        ll_speed = (LinearLayout) findViewById(R.id.ll_speed);
        img_header = (ImageView) findViewById(R.id.img_header);
        rv_video_list = (RecyclerView) findViewById(R.id.rv_video_list);
        loadingText = (TextView) findViewById(R.id.loadingText);
    }

    @Override
    protected void updateStartImage() {
        // In fullscreen the playing state shows icon_play and every other state, error included,
        // shows icon_pause. Only an ImageView start button is updated, and outside fullscreen the
        // library chooses the image.
        if (mIfCurrentIsFullscreen) {
            if (mStartButton instanceof ImageView) {
                ImageView imageView = (ImageView) mStartButton;
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    imageView.setImageResource(R.drawable.icon_play);
                } else if (mCurrentState == CURRENT_STATE_ERROR) {
                    imageView.setImageResource(R.drawable.icon_pause);
                } else {
                    imageView.setImageResource(R.drawable.icon_pause);
                }
            }
        } else {
            super.updateStartImage();
        }
    }

    @Override
    protected Context getActivityContext() {
        // The superclass result is discarded in favour of the context passed to the constructor.
        super.getActivityContext();
        return this.context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video_land;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.icon_switch_full_screen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Stops an enclosing scrolling container from taking over drags meant for the player;
            // in fullscreen the parent is left alone.
            if (isLinkScroll && !isIfCurrentIsFullscreen()) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return super.onInterceptTouchEvent(ev);

    }

    /**
     * The casts require the player being restored to be a LandLayoutVideo, and any other
     * GSYVideoPlayer throws ClassCastException. Its progress, volume and brightness dialogs are
     * closed before the superclass restores the normal view.
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        ((LandLayoutVideo) gsyVideoPlayer).dismissProgressDialog();
        ((LandLayoutVideo) gsyVideoPlayer).dismissVolumeDialog();
        ((LandLayoutVideo) gsyVideoPlayer).dismissBrightnessDialog();
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    /**
     * 设置是否允许滑动
     */
    public void setLinkScroll(boolean linkScroll) {
        isLinkScroll = linkScroll;
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {
        LogUtils.d("TAG", "走了");
        // A tap first closes the video list panel if it is open, then lets the library toggle the
        // controls.
        if (ll_video_list.getVisibility() == View.VISIBLE){
            ll_video_list.setVisibility(View.GONE);
        }
        super.onClickUiToggle(e);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        loadingText.setVisibility(GONE);
        // Both the complete-show and complete-clear states reset the progress to 0. A tap toggles
        // between them, so the listener hears of completion in setStateAndUi instead.
        setTextAndProgress(0, true);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // The listener runs after the superclass has applied the state, each time the
        // auto-complete state is set.
        if (state == CURRENT_STATE_AUTO_COMPLETE) {
            currentVideoComplete();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        loadingText.setVisibility(GONE);
        setTextAndProgress(0, true);

    }

    /**
     * Does nothing when no listener has been set.
     */
    protected void currentVideoComplete() {
        if (mOnVideoPlayCompleteListener != null) {
            mOnVideoPlayCompleteListener.onVideoPlayComplete();
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // "0" hides the action bar with INVISIBLE, which keeps its layout space, and any other
        // flag shows it. The same test repeats in the other show states below.
        if ("0".equals(mActionsFlag)) {
            setViewShowState(ll_actions, View.INVISIBLE);
        } else {
            setViewShowState(ll_actions, View.VISIBLE);
        }
        loadingText.setVisibility(GONE);
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        // The clear states hide the action bar whatever mActionsFlag holds.
        setViewShowState(ll_actions, View.INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        if ("0".equals(mActionsFlag)) {
            setViewShowState(ll_actions, View.INVISIBLE);
        } else {
            setViewShowState(ll_actions, View.VISIBLE);
        }
        loadingText.setVisibility(View.VISIBLE);

        Random random = new Random();
        // nextInt(7) yields 0 to 6, one index per entry in loadingTexts, so each call picks one of
        // the seven messages at random. For example, index 3 shows the fourth message. The else
        // branch takes the first message if the array holds fewer than seven.
        int index = random.nextInt(7);
        if (index < loadingTexts.length) {
            loadingText.setText(loadingTexts[index]);
        } else {
            loadingText.setText(loadingTexts[0]);
        }
    }

    /**
     * The buffering messages from which changeUiToPlayingBufferingShow picks one each time it
     * runs.
     */
    private String[] loadingTexts = {
            "努力加载中，请稍后",
            "网络有点卡，喝口水休息一下吧",
            "缓冲一下，播放更流畅",
            "拼命加载中！！！",
            "认真学习的你，真好看！",
            "你进步太快，视频跟不上了！",
            "学习让人进步，缓冲让视频进步"
    };

    @Override
    protected void changeUiToPlayingBufferingClear() {
        // Unlike the neighbouring overrides, this one does not call the superclass, so in this
        // state only the action bar and the loading text are changed.
        setViewShowState(ll_actions, View.INVISIBLE);
        loadingText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if ("0".equals(mActionsFlag)) {
            setViewShowState(ll_actions, View.INVISIBLE);
        } else {
            setViewShowState(ll_actions, View.VISIBLE);
        }
        loadingText.setVisibility(GONE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(ll_actions, View.INVISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        if ("0".equals(mActionsFlag)) {
            setViewShowState(ll_actions, View.INVISIBLE);
        } else {
            setViewShowState(ll_actions, View.VISIBLE);
        }
        loadingText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(ll_actions, View.INVISIBLE);
        loadingText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setViewShowState(ll_actions, View.INVISIBLE);
        loadingText.setVisibility(GONE);
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        setViewShowState(ll_actions, View.INVISIBLE);
        loadingText.setVisibility(GONE);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // The normal state leaves the action bar as the last state set it, and only hides the
        // loading text.
        loadingText.setVisibility(GONE);
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        // Keeps the action bar hidden along with the library's controls whenever they are all
        // hidden.
        setViewShowState(ll_actions, View.INVISIBLE);
    }

    public void showVideoList() {
        // This only shows the panel; onClickUiToggle hides it again on the next tap.
        ll_video_list.setVisibility(View.VISIBLE);
    }

    /**
     * The getters return the views themselves, so the host sets their listeners and contents
     * directly.
     */
    public ImageButton getVideoListImageButton() {
        return ib_show_video_list;
    }

    public MyCheckBox getLikeButton() {
        return ib_likes;
    }

    public MyCheckBox getCollection() {
        return ib_collection;
    }

    public ImageButton getShareButton() {
        return ib_share;
    }

    public LinearLayout getFollow() {
        return ll_follow;
    }

    public LinearLayout getJoin() {
        return ll_join;
    }

    public TextView getFollowTextView() {
        return tv_follow;
    }

    public TextView getJoinedTextView() {
        return tv_study_count;
    }

    public ImageView getSpeedImageView() {
        return img_show_speed;
    }

    public TextView getSpeedTextView() {
        return tv_speed;
    }

    public ImageView getHeaderImageView() {
        return img_header;
    }

    public LinearLayout getSpeedLinearLayout() {
        return ll_speed;
    }

    public RecyclerView getVideoList() {
        return rv_video_list;
    }

    public LinearLayout getVideoListParent() {
        return ll_video_list;
    }

    public LinearLayout getActions() {
        return ll_actions;
    }

}

/*
 * Plays one course's videos in a full-screen player built on the custom LandLayoutVideo view, and
 * keeps the chapter list and the previous page in step through sticky EventBus posts. Course data
 * arrives as a JSON string in the launching intent. initData parses it, finds the current
 * chapter's group and child indexes, prepares the views, starts playback and then starts a polling
 * loop that feeds each new whole second to onPlayProgress. onPlayProgress throttles progress
 * uploads, stops paid content at its free-view limit and pauses required courses at listed seconds
 * for a confirmation. The fields url, chapterName, mCurrentCourseId, mGroupPosition and
 * mChildPosition form one shared playback cursor, which initData, the list click handler,
 * onVideoPlayComplete, playNext and notifyDataChanged all read and rewrite.
 */
package com.privalio.dxb.actities;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.privalio.dxb.R;
import com.privalio.dxb.adapters.BaseVideoAdapter;
import com.privalio.dxb.adapters.VideoListAdapter;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.beans.event.ClassBean;
import com.privalio.dxb.beans.event.EventBusInfoBean;
import com.privalio.dxb.beans.parameters.CourseVideoInfoBean;
import com.privalio.dxb.beans.parameters.ExpandableFatherVideoBean;
import com.privalio.dxb.beans.parameters.SonVideoBean;
import com.privalio.dxb.beans.parameters.TempClassInfoBean;
import com.privalio.dxb.holders.BaseViewHolder;
import com.privalio.dxb.interfaces.OnDialogListener;
import com.privalio.dxb.interfaces.OnIntervalListener;
import com.privalio.dxb.interfaces.OnPlayProgressListener;
import com.privalio.dxb.interfaces.OnSingleClickListener;
import com.privalio.dxb.interfaces.OnVideoPlayCompleteListener;
import com.privalio.dxb.interfaces.OnWindowItemClickListener;
import com.privalio.dxb.model.GroupModel;
import com.privalio.dxb.utils.ActivityManager;
import com.privalio.dxb.utils.GlideUtils;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.PermissionUtils;
import com.privalio.dxb.utils.PopupWindowUtils;
import com.privalio.dxb.utils.RxUtils;
import com.privalio.dxb.utils.SPUtils;
import com.privalio.dxb.utils.StrUtils;
import com.privalio.dxb.utils.ToastUtils;
import com.privalio.dxb.utils.dialog.DialogUtils;
import com.privalio.dxb.views.LandLayoutVideo;
import com.privalio.dxb.views.MyCheckBox;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

/**
 * Completion arrives through the player callback registered in initData; onPlayProgress is called
 * from the polling loop in monitorPlayProgress.
 */
public class VideoPlayerActivity extends BaseActivity implements OnVideoPlayCompleteListener, OnPlayProgressListener {

    public static final String TAG = "VideoPlayerActivity";
    private LandLayoutVideo videoPlayer;
    private MyCheckBox ib_collection, ib_likes;
    /**
     * Read by onRestart and onResume. When true, onResume either reloads the current url or shows
     * the overlay-permission prompt instead of simply resuming, and it resets the flag first so
     * this happens once.
     */
    private boolean isClickHomeKey = false;
    /**
     * Address of the video now playing. The multi-part lookups in initData and onVideoPlayComplete
     * compare it with each child's content address, so it must change together with
     * mCurrentCourseId.
     */
    private String url;
    private OrientationUtils orientationUtils;
    private ImageView speedImageView, backButton, fullscreenButton, img_header;
    private LinearLayout ll_speed, actions, videoListParent, ll_follow, ll_join;
    private TextView tv_speed, tv_follow, tv_study_count;
    private RecyclerView rv_video_list;
    private VideoListAdapter videoListAdapter;
    private ImageButton ib_show_video_list, ib_share;
    private boolean isFirst = true;
    private CourseVideoInfoBean mCourseVideoInfoBean;
    /**
     * Index of the current group. The same index is used for the course chapter list and for
     * expandableGroups, so both lists must keep the same order.
     */
    private int mGroupPosition;
    /**
     * Index of the current child within the group. It stays 0 for single-part courses, because
     * initData sets it only in the multi-part branch.
     */
    private int mChildPosition;
    private String mCurrentCourseId;
    private String chapterName;
    /**
     * Adapter model built from the course bean by GroupModel. It is created only in setAdapter,
     * which runs only for multi-part courses, so notifyDataChanged and playNext depend on a
     * multi-part course.
     */
    private ArrayList<ExpandableFatherVideoBean> expandableGroups;
    /**
     * Subscription of the polling loop; disposed in onDestroy so the loop stops reading the
     * player.
     */
    private Disposable mDisposable;
    /**
     * Last whole second passed to onPlayProgress, used to drop repeat polls of the same second. It
     * starts at 0, so second 0 is never reported.
     */
    private int mLastPosition = 0;
    /**
     * Seconds at which a required course pauses for confirmation. onValidTimeResult replaces it
     * when new data arrives after the chapter changes.
     */
    private List<Integer> mValidationTimeList;
    private boolean isNeedVerify;
    /**
     * Set while the confirmation dialog is open, so no further verification pause fires until the
     * dialog's button clears it.
     */
    private boolean isClick = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_video_player;
    }

    /**
     * 子类初始化配置信息，父类调用
     */
    @Override
    protected void initConfig() {
        // The BaseActivity setup runs before the window flag is chosen.
        super.initConfig();
        //首先根据设置项调用相关布局属性方法
        boolean isCanScreen = (boolean) SPUtils.get(BaseApplication.getContext(), "isCanScreen", true);
        // The stored preference defaults to true, so screenshots and recording stay allowed unless
        // it was saved as false. Adding FLAG_SECURE makes Android block captures of this window
        // and blank it in the recent-apps view.
        if (isCanScreen) {
            //清除FLAG_SECURE
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            //设置FLAG_SECURE
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void initView() {
        // The guard avoids EventBus's error on registering the same subscriber twice. The matching
        // unregister is in destroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //将当前activity加入管理
        ActivityManager.getInstance().addActivity(this);
        //使用exo内核
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        //使用exo代理缓存
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);

        // The player view is built in code and added to the root container. Every control below is
        // then taken from that view, so these getters must run after it is constructed.
        FrameLayout frameLayout = findViewById(R.id.root);
        videoPlayer = new LandLayoutVideo(this, true);
        frameLayout.addView(videoPlayer);
        //视频列表的图标
        ib_show_video_list = videoPlayer.getVideoListImageButton();
        //全屏的图标
        fullscreenButton = videoPlayer.getFullscreenButton();
        //返回的图标
        backButton = videoPlayer.getBackButton();
        //播放速度的图标
        speedImageView = videoPlayer.getSpeedImageView();
        //播放速度的布局
        ll_speed = videoPlayer.getSpeedLinearLayout();
        //切换播放速度按钮
        tv_speed = videoPlayer.getSpeedTextView();
        //视频列表
        rv_video_list = videoPlayer.getVideoList();
        //视频列表父容器
        videoListParent = videoPlayer.getVideoListParent();
        //关注
        tv_follow = videoPlayer.getFollowTextView();
        //点赞
        ib_likes = videoPlayer.getLikeButton();
        //已学习
        tv_study_count = videoPlayer.getJoinedTextView();
        //头像
        img_header = videoPlayer.getHeaderImageView();
        //收藏
        ib_collection = videoPlayer.getCollection();
        //分享
        ib_share = videoPlayer.getShareButton();
        //关注
        ll_follow = videoPlayer.getFollow();
        //参加
        ll_join = videoPlayer.getJoin();
        //操作布局
        actions = videoPlayer.getActions();
    }

    /**
     * Reads the json extra and seeds the playback cursor from its current chapter before any view
     * state or playback is set up.
     */
    @Override
    protected void initData() {
        //接收传递的数据
        Intent intent = getIntent();
        if (intent != null) {
            String json = intent.getStringExtra("json");
            // The whole course, including chapter lists, flags and the resume point, comes from
            // this one parsed bean.
            mCourseVideoInfoBean = JSON.parseObject(json, CourseVideoInfoBean.class);
            CourseVideoInfoBean.CurrentChapterBean chapterBean = mCourseVideoInfoBean.getCurrentChapter();
            url = chapterBean.getContentAddress();
            mCurrentCourseId = chapterBean.getId();
            chapterName = chapterBean.getChapterName();
            mValidationTimeList = mCourseVideoInfoBean.getValidationTimeList();
            isNeedVerify = mCourseVideoInfoBean.isNeedVerify();
            //根据课程id查找当前课程在数据列表中的索引
            if (mCourseVideoInfoBean != null) {
                List<CourseVideoInfoBean.CourseChapterListBean> courseChapterList = mCourseVideoInfoBean.getCourseChapterList();
                String isMultiPart = mCourseVideoInfoBean.getIsMultiPart();
                // Single-part course: each top-level chapter is a playable item, so only the group
                // index is matched by id and the child index keeps its default of 0.
                if ("0".equals(isMultiPart)) {
                    for (int i = 0; i < courseChapterList.size(); i++) {
                        CourseVideoInfoBean.CourseChapterListBean courseListBean = courseChapterList.get(i);
                        String courseId = courseListBean.getId();
                        if (courseId.equals(mCurrentCourseId)) {
                            mGroupPosition = i;
                            break;
                        }
                    }
                } else {
                    // Multi-part course: a child matches only when both its id and its content
                    // address equal the current ones. The break leaves only the inner loop, so
                    // later groups are still scanned and a later match would replace the indexes.
                    for (int i = 0; i < courseChapterList.size(); i++) {
                        CourseVideoInfoBean.CourseChapterListBean listBean = courseChapterList.get(i);
                        List<CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean> childList = listBean.getCourseChildChapterList();
                        for (int j = 0; j < childList.size(); j++) {
                            CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean childrenlistBean = childList.get(j);
                            String courseId = childrenlistBean.getId();
                            String contentAddress = childrenlistBean.getContentAddress();
                            if (!StrUtils.isEmpty(mCurrentCourseId) && mCurrentCourseId.equals(courseId) && url.equals(contentAddress)) {
                                mGroupPosition = i;
                                mChildPosition = j;
                                break;
                            }
                        }
                    }
                }
            }

            // Completion events from the player go to onVideoPlayComplete, which advances the
            // cursor. The type and the compulsory watch record are handed to the view unchanged.
            videoPlayer.setOnVideoPlayCompleteListener(this);
            videoPlayer.setActionsFlag(mCourseVideoInfoBean.getType());
            videoPlayer.setCompulsoryWatchRecord(mCourseVideoInfoBean.getCompulsoryWatchRecord());

            // Type "0" hides the actions layout; any other value, including null, shows it.
            if ("0".equals(mCourseVideoInfoBean.getType())) {
                actions.setVisibility(View.GONE);
            } else {
                actions.setVisibility(View.VISIBLE);
            }
        }

        // Order matters. The list and labels are prepared first, init then sets up and starts the
        // player, and polling starts last, so the first polls read a player that is already set
        // up.
        judgeViewVisibleOrGone();
        init();
        monitorPlayProgress();
    }

    /**
     * 监听视频播放进度
     */
    private void monitorPlayProgress() {
        // On each tick the player position, in milliseconds, is cut down to whole seconds. For
        // example, 12 999 ms gives 12. Only a change of second is forwarded, so a paused player
        // produces no progress calls.
        mDisposable = RxUtils.interval(1, new OnIntervalListener() {
            @Override
            public void onInterval(Long aLong) {
                long mCurrentPlayPosition = videoPlayer.getCurrentPositionWhenPlaying();
                LogUtils.d("当前播放时间", "当前播放位置---->" + mCurrentPlayPosition);
                int second = (int) (mCurrentPlayPosition / 1000);
                if (mLastPosition != second) {
                    mLastPosition = second;
                    onPlayProgress(second);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 根据条件判断相关视图是否显示
     */
    private void judgeViewVisibleOrGone() {
        //判断当前课程是否是多集课程，如果不是，则隐藏列表按钮，反之则显示
        if (mCourseVideoInfoBean != null && mCourseVideoInfoBean.getCourseChapterList() != null) {
            // Only courses whose chapter list is present get the list button, the adapter and the
            // initial state.
            String isMultiPart = mCourseVideoInfoBean.getIsMultiPart();
            LogUtils.d(TAG, "isMultiPart----->" + isMultiPart);
            // Per the inline note, "0" is a single-part course. The list button is hidden and no
            // adapter is built. Any other value, including null, counts as multi-part.
            if ("0".equals(isMultiPart)) {
                //"0--单集   1--多集"
                ib_show_video_list.setVisibility(View.GONE);
            } else {
                ib_show_video_list.setVisibility(View.VISIBLE);
                setAdapter(mCourseVideoInfoBean);
            }
            // Follow, like, collection, study count, speed and avatar are applied for both kinds
            // of course.
            setInitState(mCourseVideoInfoBean);
        }
    }

    /**
     * 给列表设置适配器和数据
     *
     * @param courseVideoInfoBean 附带视频地址、视频位置等信息的实体
     */
    private void setAdapter(final CourseVideoInfoBean courseVideoInfoBean) {
        // The adapter and its click listener are built only once; later calls leave them as they
        // are.
        if (videoListAdapter == null) {
            rv_video_list.setLayoutManager(new LinearLayoutManager(this));
            expandableGroups = GroupModel.getExpandableGroups(courseVideoInfoBean);
            videoListAdapter = new VideoListAdapter(this, expandableGroups);
            rv_video_list.setAdapter(videoListAdapter);
            // Tapping a child switches playback to that chapter, after a serial-order check when
            // one applies.
            videoListAdapter.setOnChildClickListener(new BaseVideoAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(BaseVideoAdapter baseAdapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    //如果是连后听课程,需要判断当前点击的课程上一课程是否学完，如果学完，才可以点击，未学完，则不能点击
                    //SerialFlag:0---非连后听课程,1---连后听课程
                    if (mCourseVideoInfoBean.getSerialFlag() == 1) {
                        // For a child after the first, the previous chapter is its sibling in the
                        // same group.
                        if (childPosition > 0) {
                            //找到上一课程是否学完
                            List<CourseVideoInfoBean.CourseChapterListBean> courseChapterList = mCourseVideoInfoBean.getCourseChapterList();
                            CourseVideoInfoBean.CourseChapterListBean courseChapterListBean = courseChapterList.get(groupPosition);
                            List<CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean> childrenlist = courseChapterListBean.getCourseChildChapterList();
                            CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean childrenlistBean = childrenlist.get(childPosition - 1);
                            String preStudyProgress = childrenlistBean.getStudyProgress();
                            if (!"100.00".equals(preStudyProgress)) {
                                ToastUtils.show(VideoPlayerActivity.this, "请先学完上一节课程");
                                return;
                            }
                        } else if (childPosition == 0 && groupPosition > 0) {
                            //上一个班级的最后一个课程必须学完，才能点击下一个班级首位课程
                            List<CourseVideoInfoBean.CourseChapterListBean> courseChapterList = mCourseVideoInfoBean.getCourseChapterList();
                            // For the first child of a later group, the previous chapter is the
                            // last child of the group before it. The first child of group 0 is
                            // never checked.
                            CourseVideoInfoBean.CourseChapterListBean courseChapterListBean = courseChapterList.get(groupPosition - 1);
                            List<CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean> childrenlist = courseChapterListBean.getCourseChildChapterList();
                            CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean childrenlistBean = childrenlist.get(childrenlist.size() - 1);
                            String preStudyProgress = childrenlistBean.getStudyProgress();
                            if (!"100.00".equals(preStudyProgress)) {
                                ToastUtils.show(VideoPlayerActivity.this, "请先学完上一节课程");
                                return;
                            }
                        }
                    }

                    //列表数据刷新
                    notifyDataChanged(0);//先将前一状态置为false
                    // The highlight has already been cleared at the old indexes. Only then are the
                    // indexes moved, so that notifyDataChanged(1) below marks the new row.
                    mGroupPosition = groupPosition;
                    mChildPosition = childPosition;
                    LogUtils.d(TAG, "mGroupPosition----->" + mGroupPosition);
                    LogUtils.d(TAG, "mChildPosition----->" + mChildPosition);

                    // The parameter is the bean passed by judgeViewVisibleOrGone, which is
                    // mCourseVideoInfoBean, so reads through it and through the field see the same
                    // lists.
                    List<CourseVideoInfoBean.CourseChapterListBean> courseChapterList = courseVideoInfoBean.getCourseChapterList();
                    CourseVideoInfoBean.CourseChapterListBean courseChapterListBean = courseChapterList.get(groupPosition);
                    if (courseChapterListBean != null) {
                        CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean listBean = courseChapterListBean.getCourseChildChapterList().get(childPosition);
                        url = listBean.getContentAddress();
                        chapterName = listBean.getChapterName();
                        mCurrentCourseId = listBean.getId();

                        //当前所播放的课程id发生了变化
                        getValidTimeList(mCurrentCourseId);

                        // Copies the tapped child's fields into the shared current-chapter bean,
                        // which clickBack later sends back as JSON. The target id is taken from
                        // expandableGroups at the new indexes, so that model must match the
                        // chapter list's order. The break leaves only the inner loop.
                        for (CourseVideoInfoBean.CourseChapterListBean courseList : courseChapterList) {
                            List<CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean> childList = courseList.getCourseChildChapterList();
                            for (CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean childBean : childList) {
                                SonVideoBean bean = expandableGroups.get(mGroupPosition).getChildren().get(mChildPosition);
                                String id = bean.getId();
                                String courseId = childBean.getId();
                                if (courseId.equals(id)) {
                                    //更新实体数据
                                    CourseVideoInfoBean.CurrentChapterBean currentChapterBean = mCourseVideoInfoBean.getCurrentChapter();
                                    currentChapterBean.setChapterName(childBean.getChapterName());
                                    currentChapterBean.setChapterNo(childBean.getChapterNo());
                                    currentChapterBean.setContentAddress(childBean.getContentAddress());
                                    currentChapterBean.setContentNo(childBean.getContentNo());
                                    currentChapterBean.setContentTime(childBean.getContentTime());
                                    currentChapterBean.setCreatedate(childBean.getCreatedate());
                                    currentChapterBean.setDuration(childBean.getDuration());
                                    currentChapterBean.setFreeView(childBean.getFreeView());
                                    currentChapterBean.setId(childBean.getId());
                                    currentChapterBean.setModifydate(childBean.getModifydate());
                                    // The list indexes are stored with the copied fields, so the
                                    // bean that clickBack sends records which row was playing.
                                    currentChapterBean.setGroupPosition(mGroupPosition);
                                    currentChapterBean.setChildrenPosition(mChildPosition);
                                    break;
                                }
                            }
                        }

                        // Marks the new row, closes the list overlay and restarts the player on
                        // the new address; setUp must come before startPlayLogic.
                        notifyDataChanged(1);//再将当前状态置为true

                        videoListParent.setVisibility(View.GONE);
                        videoPlayer.setUp(url, true, chapterName);
                        videoPlayer.startPlayLogic();
                    }
                }
            });
        }
    }

    /**
     * 根据实体字段的值初始化视图状态
     */
    private void setInitState(CourseVideoInfoBean courseVideoInfoBean) {
        //初始化关注状态
        int isFollowed = courseVideoInfoBean.getIsFollowed();
        // Follow states 0, 1 and 2 map to three labels. Any other value leaves the layout's own
        // text.
        if (isFollowed == 0) {
            tv_follow.setText("+ 关注");
        } else if (isFollowed == 1) {
            tv_follow.setText("已关注");
        } else if (isFollowed == 2) {
            tv_follow.setText("已互粉");
        }
        //初始化点赞状态
        if (courseVideoInfoBean.getLikeState()) {
            ib_likes.setChecked(true);
        } else {
            ib_likes.setChecked(false);
        }
        //初始化收藏状态
        if (courseVideoInfoBean.getCollectState()) {
            ib_collection.setChecked(true);
        } else {
            ib_collection.setChecked(false);
        }
        //初始化学习人数
        String studyCount = courseVideoInfoBean.getStudyCount();
        LogUtils.d(TAG, "studyCount----->" + studyCount);
        tv_study_count.setText(studyCount + "人已加入");
        //初始化播放速度
        float currentRate = courseVideoInfoBean.getCurrentRate();
        // The rate is shown with an X suffix, for example 1.5 becomes "1.5X". clickBack depends on
        // this when it drops the last character to read the rate back.
        tv_speed.setText(currentRate + "X");
        //初始化讲师头像
        //Glide加载网络图片
        GlideUtils.loadImg(this, mCourseVideoInfoBean.getCreatorMessage().getHead(), img_header);
    }

    /**
     * With an empty or null url this only shows a toast. The player is not set up, and no control
     * listeners are attached.
     */
    private void init() {
        if (!TextUtils.isEmpty(url)) {
            //设置视频地址等数据
            videoPlayer.setUp(url, true, chapterName);
            // The bean's duration holds the resume point in seconds, which clickBack writes as
            // whole seconds. It is cast to int and scaled for the start seek, so 95 seconds
            // becomes a seek to 95 000 ms, while setPlayPosition keeps the value in seconds.
            int currentPosition = (int) mCourseVideoInfoBean.getDuration();
            LogUtils.d(TAG, "当前位置----->" + currentPosition);
            videoPlayer.setSeekOnStart(currentPosition * 1000);
            videoPlayer.setPlayPosition(currentPosition);//保存当前全局进度位置
            //设置视频标题是否显示
            videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
            //设置返回键是否显示
            backButton.setVisibility(View.VISIBLE);
            //设置旋转
            orientationUtils = new OrientationUtils(this, videoPlayer);
            // Listeners are attached only on this path, after orientationUtils exists.
            setVideoPlayerListeners();

            //是否可以滑动调整
            videoPlayer.setIsTouchWiget(true);
            //是否需要横竖屏切换
            videoPlayer.setNeedOrientationUtils(false);
            // Playback starts only after the source, the seek position and the touch and
            // orientation options are set.
            videoPlayer.startPlayLogic();
        } else {
            ToastUtils.show(this, "视频链接地址不能为空！");
        }
    }

    /**
     * 视图单击事件监听
     */
    private void setVideoPlayerListeners() {
        //全屏按钮点击事件
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the fullscreen button does not enter fullscreen. Like back, it saves the
                // position and rate, posts them and closes the screen.
                clickBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed ends in clickBack, so back also reports the position and rate.
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //列表父容器的点击事件
        videoListParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击父容器，关闭自身
                if (videoListParent.getVisibility() == View.VISIBLE) {
                    // Tapping the dimmed container closes the list overlay.
                    videoListParent.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //视频列表点击事件
        ib_show_video_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.showVideoList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //切换播放速度点击事件
        speedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speed is locked only when the implement type is "2" and verification is needed.
                // onValidTimeResult can change the second condition while playback runs.
                if ("2".equals(mCourseVideoInfoBean.getImplementType()) && isNeedVerify) {
                    ToastUtils.show(VideoPlayerActivity.this, "当前课程为必修课，暂不支持语速选择");
                } else {
                    showSpeedsWindow();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击收藏按钮
        ib_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collection();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点赞按钮事件
        ib_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likes();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //分享按钮事件
        ib_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //添加关注/互粉布局点击事件
        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //加入布局点击事件
        ll_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 展示视频播放速度
     */
    private void showSpeedsWindow() {
        // The chosen string is both shown with an X and parsed as the player rate, so it must be a
        // plain decimal such as "1.25". Text that does not parse would make parseFloat throw.
        PopupWindowUtils.showSpeedWindow(this, ll_speed, new OnWindowItemClickListener() {
            @Override
            public void onWindowItemClick(final String speed) {
                //更新按钮文字
                tv_speed.setText(speed + "X");
                //更新播放速度
                videoPlayer.setSpeed(Float.parseFloat(speed));
            }
        });
    }

    /**
     * 申请将应用置于悬浮状态的权限
     */
    private void requestAlertWindowPermission() {
        // Opens the system screen that grants this package the draw-over-other-apps permission;
        // the number is only the request code matched in onActivityResult.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 2025);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A toast appears only when that screen returns RESULT_OK but the permission is still
        // missing. A cancelled result shows nothing.
        if (requestCode == 2025) {
            if (resultCode == RESULT_OK) {
                if (!PermissionUtils.hasPermission(this)) {
                    ToastUtils.show(this, "您尚未获取悬浮窗权限");
                }
            }
        }
    }

    /**
     * Delivered on the main thread. It replaces the verification flag and times, and until it
     * arrives the previous chapter's values stay in force.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValidTimeResult(ClassBean classBean) {
        TempClassInfoBean tempClassInfoBean = JSON.parseObject(classBean.getJson(), TempClassInfoBean.class);
        isNeedVerify = tempClassInfoBean.isNeedVerify();
        mValidationTimeList = tempClassInfoBean.getValidationTimeList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only resets isFirst to true, and only after a home-key return with the overlay
        // permission granted.
        if (isClickHomeKey) {
            if (PermissionUtils.hasPermission(this)) {
                if (!isFirst) {
                    isFirst = true;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a home-key return: with the overlay permission, the current url is set up and
        // started again; without it, playback resumes and the permission prompt is shown.
        if (isClickHomeKey) {
            isClickHomeKey = false;
            //获取不到权限，弹出提示框提示不能弹出悬浮窗
            if (!PermissionUtils.hasPermission(this)) {
                videoPlayer.onVideoResume();
                // Confirming the prompt goes on to the system permission screen, and cancelling
                // only closes the dialog.
                showFloatingDialog();
            } else {
                videoPlayer.setUp(url, true, chapterName);
                videoPlayer.startPlayLogic();
            }
        } else {
            videoPlayer.onVideoResume();
        }
    }

    /**
     * 显示悬浮窗对话框提示
     */
    private void showFloatingDialog() {
        String msg = "当前应用尚未获取悬浮窗权限，以使用悬浮窗口播放视频，但会降低其他应用的预览效果。请问您是否开启悬浮窗权限？";
        DialogUtils.showDialog(this, msg, new OnDialogListener() {
            @Override
            public void onDialogConfirm() {
                DialogUtils.dismiss();
                requestAlertWindowPermission();
            }

            @Override
            public void onDialogCancel() {
                DialogUtils.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing together with the activity keeps audio from going on in the background.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling loop so it no longer reads the player once the activity is destroyed.
        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The player's callbacks are cleared before teardown so that none fire while the activity
        // closes. clickBack then posts the position and calls finish.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
        clickBack();
    }

    @Override
    public void destroy() {
        // Overrides a BaseActivity hook. It releases every GSY player, the orientation listener,
        // this activity's entry in ActivityManager and the EventBus subscription.
        super.destroy();
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        ActivityManager.getInstance().removeActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //视频播放器添加交互
    /*************************收藏、点赞、分享、关注、参加-START**************************/
    private void collection() {
        // Each interaction posts a sticky EventBusInfoBean with its own code for the previous page
        // to act on. EventBus keeps only the latest sticky event of a class, so each post replaces
        // the one before it, including progress posts.
        EventBusInfoBean eventBusInfoBean = new EventBusInfoBean();
        eventBusInfoBean.setCode(1001);
        // Collection carries flag 0 and likes carries flag 1; share and join set no flag.
        eventBusInfoBean.setFlag(0);
        EventBus.getDefault().postSticky(eventBusInfoBean);
    }

    private void share() {
        EventBusInfoBean eventBusInfoBean = new EventBusInfoBean();
        eventBusInfoBean.setCode(1002);
        EventBus.getDefault().postSticky(eventBusInfoBean);
        // Share closes the player right after posting.
        finish();
    }

    private void likes() {
        EventBusInfoBean eventBusInfoBean = new EventBusInfoBean();
        eventBusInfoBean.setCode(1003);
        eventBusInfoBean.setFlag(1);
        EventBus.getDefault().postSticky(eventBusInfoBean);
    }

    private void join() {
        EventBusInfoBean eventBusInfoBean = new EventBusInfoBean();
        eventBusInfoBean.setCode(1004);
        EventBus.getDefault().postSticky(eventBusInfoBean);
    }

    private void follow() {
        // The label changes before the post: the unfollowed label becomes the followed one, and
        // any other label, including the mutual-follow one, goes back to unfollowed. Empty text is
        // left as it is, but the event is still posted.
        String followText = tv_follow.getText().toString();
        if (!TextUtils.isEmpty(followText)) {
            if ("+ 关注".equals(followText)) {
                tv_follow.setText("已关注");
            } else {
                tv_follow.setText("+ 关注");
            }
        }

        EventBusInfoBean eventBusInfoBean = new EventBusInfoBean();
        eventBusInfoBean.setCode(1005);
        EventBus.getDefault().postSticky(eventBusInfoBean);
    }
    /*************************收藏、点赞、分享、关注、参加-END**************************/

    /**
     * 点击返回按钮时需要发送相关数据到上一个页面更新列表
     */
    protected void clickBack() {
        //向上一个页面返回数据，更新数据列表
        EventBusInfoBean eventBusInfoBean = new EventBusInfoBean();
        // Writes the live position in whole seconds into the current chapter's duration and the
        // shown rate into its rate, then posts that bean as JSON and finishes.
        eventBusInfoBean.setCode(1006);
        CourseVideoInfoBean.CurrentChapterBean currentChapterBean = mCourseVideoInfoBean.getCurrentChapter();
        // Milliseconds are cut down to whole seconds, so 61 500 ms is stored as 61, which init
        // later scales back up for the start seek.
        int currentPosition = (int) (videoPlayer.getCurrentPositionWhenPlaying() / 1000);
        LogUtils.d(TAG, "当前的位置----->" + currentPosition);
        currentChapterBean.setDuration(currentPosition);
        String speed = tv_speed.getText().toString();
        // Both places that set this label append X, so dropping the last character leaves the
        // number; for example "1.25X" gives 1.25.
        currentChapterBean.setCurrentRate(Float.parseFloat(speed.substring(0, speed.length() - 1)));
        String json = JSON.toJSONString(currentChapterBean);
        eventBusInfoBean.setJson(json);
        LogUtils.d(TAG, "json----->" + json);
        EventBus.getDefault().postSticky(eventBusInfoBean);
        finish();
    }

    @Override
    public void onVideoPlayComplete() {
        LogUtils.d(TAG, "视频播放结束");
        //视频播放完成，自动调用下一章节
        if (mCourseVideoInfoBean != null && mCourseVideoInfoBean.getCourseChapterList() != null && !mCourseVideoInfoBean.getCourseChapterList().isEmpty()) {
            // First the finished chapter's length is reported as a completion upload. It is the
            // child's contentTime when the group has children, otherwise the group's own, and 0
            // when that text is empty. It must be an integer string, for example "300" gives 300.
            CourseVideoInfoBean.CourseChapterListBean bean = mCourseVideoInfoBean.getCourseChapterList().get(mGroupPosition);
            List<CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean> listBean = bean.getCourseChildChapterList();
            if (listBean != null && !listBean.isEmpty()) {
                CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean childrenlistBean = mCourseVideoInfoBean.getCourseChapterList().get(mGroupPosition).getCourseChildChapterList().get(mChildPosition);
                if (StrUtils.isEmpty(childrenlistBean.getContentTime())) {//判断实体类中的视频时长是否为空
                    postDuration(1, 0);
                } else {
                    postDuration(1, Integer.parseInt(childrenlistBean.getContentTime()));
                }
            } else {
                if (StrUtils.isEmpty(bean.getContentTime())) {
                    postDuration(1, 0);
                } else {
                    postDuration(1, Integer.parseInt(bean.getContentTime()));
                }
            }
            // Resets the ten-second throttle so the next chapter's uploads start fresh.
            lastPlayPosition = 0;

            String isMultiPart = mCourseVideoInfoBean.getIsMultiPart();
            if (!"0".equals(isMultiPart)) {
                //多集课程
                List<CourseVideoInfoBean.CourseChapterListBean> courseChapterList = mCourseVideoInfoBean.getCourseChapterList();
                // Finds the cursor again by id and address, as initData does, before choosing the
                // next item.
                for (int i = 0; i < courseChapterList.size(); i++) {
                    CourseVideoInfoBean.CourseChapterListBean courseChapterListBean = courseChapterList.get(i);
                    List<CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean> courseChildChapterList = courseChapterListBean.getCourseChildChapterList();
                    for (int j = 0; j < courseChildChapterList.size(); j++) {
                        CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean childBean = courseChildChapterList.get(j);
                        String courseId = childBean.getId();
                        String contentAddress = childBean.getContentAddress();
                        if (!StrUtils.isEmpty(mCurrentCourseId) && mCurrentCourseId.equals(courseId) && url.equals(contentAddress)) {
                            mGroupPosition = i;
                            mChildPosition = j;
                            LogUtils.d(TAG, "mGroupPosition----->" + mGroupPosition);
                            LogUtils.d(TAG, "mChildPosition----->" + mChildPosition);
                            break;
                        }
                    }
                }
                //分别判断是是否是最后一个孩子，最后一个班级
                int childCount = courseChapterList.get(mGroupPosition).getCourseChildChapterList().size();
                if (mChildPosition >= childCount - 1) {
                    //是最后一个孩子
                    int groupCount = courseChapterList.size();
                    if (mGroupPosition < groupCount - 1) {
                        //不是最后一个班级,继续播放下一个班级的第一个孩子
                        notifyDataChanged(0);
                        mGroupPosition++;
                        mChildPosition = 0;
                        playNext();
                    } else {
                        //是最后一个班级,生成结业证书
                        showClassCertificate();
                    }
                } else {
                    //不是最后一个孩子,播放下一个孩子
                    notifyDataChanged(0);
                    mChildPosition++;
                    playNext();
                }
            } else {
                //单集课程，全程听完，生成结业证书
                showClassCertificate();
            }
        }
    }

    /**
     * Loads the chapter at the indexes already moved by the caller, announces its id, copies it
     * into the current-chapter bean, highlights it and restarts the player. Both indexes must be
     * in range for the chapter list and for expandableGroups.
     */
    private void playNext() {
        if (mCourseVideoInfoBean == null) {
            LogUtils.d(TAG, "课程信息列表对象为空");
            return;
        }
        List<CourseVideoInfoBean.CourseChapterListBean> courseChapterList = mCourseVideoInfoBean.getCourseChapterList();
        if (courseChapterList != null && !courseChapterList.isEmpty()) {
            CourseVideoInfoBean.CourseChapterListBean courseChapterListBean = courseChapterList.get(mGroupPosition);
            CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean listBean = courseChapterListBean.getCourseChildChapterList().get(mChildPosition);
            chapterName = listBean.getChapterName();
            mCurrentCourseId = listBean.getId();
            url = listBean.getContentAddress();

            //当前所播放的课程id发生了变化
            getValidTimeList(mCurrentCourseId);

            //更新当前章节数据
            for (CourseVideoInfoBean.CourseChapterListBean courseList : courseChapterList) {
                List<CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean> childList = courseList.getCourseChildChapterList();
                for (CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean childrenlistBean : childList) {
                    SonVideoBean bean = expandableGroups.get(mGroupPosition).getChildren().get(mChildPosition);
                    String id = bean.getId();
                    String courseId = childrenlistBean.getId();
                    if (courseId.equals(id)) {
                        //更新实体数据
                        CourseVideoInfoBean.CurrentChapterBean currentChapterBean = mCourseVideoInfoBean.getCurrentChapter();
                        currentChapterBean.setChapterName(childrenlistBean.getChapterName());
                        currentChapterBean.setChapterNo(childrenlistBean.getChapterNo());
                        currentChapterBean.setContentAddress(childrenlistBean.getContentAddress());
                        currentChapterBean.setContentNo(childrenlistBean.getContentNo());
                        currentChapterBean.setContentTime(childrenlistBean.getContentTime());
                        currentChapterBean.setCreatedate(childrenlistBean.getCreatedate());
                        currentChapterBean.setDuration(childrenlistBean.getDuration());
                        currentChapterBean.setFreeView(childrenlistBean.getFreeView());
                        currentChapterBean.setId(childrenlistBean.getId());
                        currentChapterBean.setModifydate(childrenlistBean.getModifydate());
                        currentChapterBean.setGroupPosition(mGroupPosition);
                        currentChapterBean.setChildrenPosition(mChildPosition);
                        break;
                    }
                }
            }

            // Highlight first, then setUp and start on the new address.
            notifyDataChanged(1);
            videoPlayer.setUp(url, true, chapterName);
            videoPlayer.startPlayLogic();
        } else {
            LogUtils.d(TAG, "课程列表为空");
        }
    }

    //显示班级合格证书
    private void showClassCertificate() {
        // Posts the course-finished event for the previous page and closes the player, so no
        // further chapter plays.
        EventBusInfoBean eventBusInfoBean = new EventBusInfoBean();
        eventBusInfoBean.setCode(2028);
        EventBus.getDefault().postSticky(eventBusInfoBean);
        finish();
    }

    /**
     * Sends the new chapter's id in the event's type field, so the previous page can act on the
     * chapter change.
     */
    private void getValidTimeList(String courseId) {
        EventBusInfoBean eventBusInfoBean = new EventBusInfoBean();
        eventBusInfoBean.setCode(2027);
        eventBusInfoBean.setType(courseId);
        EventBus.getDefault().postSticky(eventBusInfoBean);
    }

    /**
     * Sets the current-course mark at the cursor: flag 0 clears it and any other flag sets it. It
     * matches by id across the whole group, so every child with that id changes, and then only the
     * cursor row is refreshed.
     */
    private void notifyDataChanged(int flag) {
        //主动更新当前列表
        ArrayList<SonVideoBean> childList = expandableGroups.get(mGroupPosition).getChildren();
        SonVideoBean sonVideoBean = expandableGroups.get(mGroupPosition).getChildren().get(mChildPosition);
        for (SonVideoBean bean : childList) {
            String id = bean.getId();
            String courseId = sonVideoBean.getId();
            if (id.equals(courseId)) {
                if (flag == 0) {
                    bean.setCurrentCourse(false);
                } else {
                    bean.setCurrentCourse(true);
                }
            }
        }
        videoListAdapter.notifyChildChanged(mGroupPosition, mChildPosition);
    }

    /**
     * 监听播放时间变化的接口实现
     */
    @Override
    public void onPlayProgress(int second) {
        // Every reported second first goes through the upload throttle, and then the paywall or
        // verification rules are applied.
        if (mCourseVideoInfoBean != null) {
            //播放中每隔十秒向上一个页面发送一次播放进度（postDuration 内部过滤）
            postDuration(0, second);
            LogUtils.d(TAG, "1111111----->" + mCourseVideoInfoBean.getCoursePay());//是否付费
            LogUtils.d(TAG, "2222222----->" + mCourseVideoInfoBean.getCoursePurchaseState());//是否购买
            LogUtils.d(TAG, "3333333----->" + mCourseVideoInfoBean.getFreeView());//是否是免费试看
            LogUtils.d(TAG, "4444444----->" + mCourseVideoInfoBean.getIsSelf());
            LogUtils.d(TAG, "5555555----->" + second);
            // The paywall applies only when the course is paid ("1"), not bought ("0") and isSelf
            // is "0". All three are string comparisons, so a null value never matches.
            if ("1".equals(mCourseVideoInfoBean.getCoursePay()) && "0".equals(mCourseVideoInfoBean.getCoursePurchaseState()) && "0".equals(mCourseVideoInfoBean.getIsSelf())) {
                //付费课程,判断是否是试看,0---不允许试看，1---允许试看
                //允许试看时，试看时长为0或播放达到试看时长，暂停播放并提示购买
                if ("1".equals(mCourseVideoInfoBean.getFreeView())) {
                    // With free viewing allowed, a limit of 0 pauses at the first reported second.
                    // Otherwise a limit of 60 pauses once second reaches 60. When free viewing is
                    // not allowed, every reported second pauses.
                    int freeViewTime = mCourseVideoInfoBean.getFreeViewTime();
                    if (freeViewTime == 0) {
                        if (videoPlayer != null) {
                            videoPlayer.onVideoPause();
                            showBuyDialog();
                        }
                    } else if (second >= freeViewTime) {
                        if (videoPlayer != null) {
                            videoPlayer.onVideoPause();
                            showBuyDialog();
                        }
                    }
                } else {
                    if (videoPlayer != null) {
                        videoPlayer.onVideoPause();
                        showBuyDialog();
                    }
                }
            } else {
                //免费课程或者已经购买过的课程
                String implementType = mCourseVideoInfoBean.getImplementType();
                // Verification needs implement type "2", a non-empty time list and isNeedVerify.
                // For example, a list of 120 and 600 pauses once at second 120 and again at second
                // 600.
                if ("2".equals(implementType) && mValidationTimeList != null && !mValidationTimeList.isEmpty() && isNeedVerify) {
                    for (Integer time : mValidationTimeList) {
                        // The Integer is unboxed for the comparison, so the values are compared as
                        // numbers, not by reference.
                        if (time == second && !isClick) {
                            isClick = true;
                            videoPlayer.onVideoPause();
                            showConfirmDialog();
                        }
                    }
                }
            }
        }
    }

    private void showConfirmDialog() {
        DialogUtils.showSingleSpecialDialog(this, "确认观看", "本门课程为必修课，请点击下面按钮确认正在观看", new OnSingleClickListener() {
            @Override
            public void OnSingleClick() {
                // The button closes the dialog and clears isClick so later listed seconds can
                // pause again, then resumes with false passed to onVideoResume.
                DialogUtils.specialDismiss();
                isClick = false;
                if (videoPlayer != null) {
                    videoPlayer.onVideoResume(false);
                }
            }
        });
    }

    /**
     * Second of the last in-play upload. postDuration reads and updates it, and completion resets
     * it to 0.
     */
    private long lastPlayPosition = 0;

    /**
     * 过滤多次进行接口调用，节约网络资源
     *
     * @param flag     标记，0--播放中，1--播放完成
     * @param duration 时长
     */
    private void postDuration(int flag, int duration) {
        // In-play uploads are sent only after at least ten seconds since the last one. With the
        // last upload at 20, seconds 21 to 29 are dropped and 30 is sent. The gap is signed, so
        // after a seek backwards nothing is sent until the position passes the old mark by ten.
        if (flag == 0) {
            long currentPosition = duration;
            long position = currentPosition - lastPlayPosition;
            //播放过程中需要每隔十秒钟发送一次数据
            if (position >= 10) {
                lastPlayPosition = currentPosition;
                //发送消息通知上一个页面更新播放进度
                doPostDuration(flag, duration);
            }
        } else if (flag == 1) {
            //播放完成时，无条件上传播放记录
            lastPlayPosition = 0;
            // Completion always uploads, whatever the throttle state.
            doPostDuration(flag, duration);
        }
    }

    /**
     * Posts the current child as JSON when the group has children, otherwise the group itself.
     * Type is "done" for completion and empty otherwise, and the seconds value goes as text in the
     * faceCode field.
     */
    private void doPostDuration(int flag, int duration) {
        List<CourseVideoInfoBean.CourseChapterListBean> listBeans = mCourseVideoInfoBean.getCourseChapterList();
        // Nothing is posted when the chapter list is null or empty.
        if (listBeans != null && !listBeans.isEmpty()) {
            CourseVideoInfoBean.CourseChapterListBean courseChapterListBean = listBeans.get(mGroupPosition);
            List<CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean> courseChildChapterList = courseChapterListBean.getCourseChildChapterList();

            EventBusInfoBean eventBusInfoBean = new EventBusInfoBean();
            eventBusInfoBean.setCode(1008);
            if (courseChildChapterList != null && !courseChildChapterList.isEmpty()) {
                //存在二级列表，则发送二级列表实体
                eventBusInfoBean.setJson(JSON.toJSONString(courseChildChapterList.get(mChildPosition)));
            } else {
                //不存在二级列表，则发送一级列表实体
                eventBusInfoBean.setJson(JSON.toJSONString(courseChapterListBean));
            }
            if (flag == 1) {
                eventBusInfoBean.setType("done");
            } else {
                eventBusInfoBean.setType("");
            }
            eventBusInfoBean.setFaceCode(duration + "");
            EventBus.getDefault().postSticky(eventBusInfoBean);
        }
    }

    /**
     * Confirm closes the player and posts the buy request to the previous page. Cancel opens a
     * second prompt whose confirm and cancel both finish as well, so every choice made in these
     * dialogs closes the player.
     */
    private void showBuyDialog() {
        DialogUtils.showImageDialog(this, new OnDialogListener() {
            @Override
            public void onDialogConfirm() {
                DialogUtils.imageDismiss();
                // finish only schedules the close, so the post below still runs.
                finish();
                //通知上一个页面调用购买课程接口
                EventBusInfoBean eventBusInfoBean = new EventBusInfoBean();
                eventBusInfoBean.setCode(1018);
                EventBus.getDefault().postSticky(eventBusInfoBean);
            }

            @Override
            public void onDialogCancel() {
                DialogUtils.imageDismiss();
                showCancelDialog();
            }
        });
    }

    private void showCancelDialog() {
        // Second chance after the first prompt is declined: confirm posts the same buy request,
        // and cancel only closes the player.
        DialogUtils.showDialog(this, "您未购买当前视频观看权限，请问您是否购买当前视频观看权限？点击【确认】前往购买；点击【取消】退出当前页面", new OnDialogListener() {
            @Override
            public void onDialogConfirm() {
                DialogUtils.dismiss();
                finish();
                //通知上一个页面调用购买课程接口
                EventBusInfoBean eventBusInfoBean = new EventBusInfoBean();
                eventBusInfoBean.setCode(1018);
                EventBus.getDefault().postSticky(eventBusInfoBean);
            }

            @Override
            public void onDialogCancel() {
                DialogUtils.dismiss();
                finish();
            }
        });
    }
}

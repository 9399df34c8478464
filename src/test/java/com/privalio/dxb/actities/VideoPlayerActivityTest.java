/*
 * Robolectric tests drive VideoPlayerActivity through the same bridge the web page uses. A course
 * is built as fastjson objects and passed to JSToAppFullScreen on a thread of its own, and the
 * activity that call starts is then set up from the recorded intent. Time moves by hand, one
 * second of main looper plus one second of the RxJava TestScheduler per step, so progress ticks,
 * free-time limits and validation checks land on exact seconds. Each MediaPlayer the shadow
 * creates is collected in order, so the newest one is the video in use. The JavaScript sent back
 * to the page is reduced to short "function code type id" strings for comparison.
 */
package com.privalio.dxb.actities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.R;
import com.privalio.dxb.adapters.VideoListAdapter;
import com.privalio.dxb.beans.parameters.ExpandableFatherVideoBean;
import com.privalio.dxb.holders.BaseViewHolder;
import com.privalio.dxb.views.LandLayoutVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Supplies the main activity, its bridge, the page recording, lastJs and idling that the
     * helpers and tests below rely on.
     */
    @Rule
    public MainScreenRule main = new MainScreenRule();

    /** Drives the player's one-second progress interval. */
    private final TestScheduler ticks = new TestScheduler();
    /**
     * Every MediaPlayer the shadow built, in creation order; a new entry means the activity
     * switched to another video, which the first test counts.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Set by open(); title() and the view lookups read from it, so a test must open a course
     * before using them.
     */
    private VideoPlayerActivity player;

    @Before
    public void setUp() {
        // Routes the computation scheduler to ticks, so an interval created on it fires only when
        // play() advances the TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> ticks);
        // Records each player as it is built, which is how current() finds the one in use.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(mediaPlayer));
    }

    @After
    public void tearDown() {
        // Puts RxJava's scheduler hooks back so the TestScheduler does not reach later tests.
        RxJavaPlugins.reset();
    }

    private static String url(String id) {
        return "http://127.0.0.1/course/" + id + ".mp4";
    }

    /** A section the page lists; its video lasts the given seconds. */
    private static JSONObject section(String id, String name, int seconds, String studyProgress) {
        // Registers the clip and its length in milliseconds before anything opens the URL, so the
        // shadow player can play it; 20 seconds gives 20000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(id)), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        // contentTime is a string of seconds and studyProgress a percentage string such as
        // "40.00"; the serial test uses "100.00" for a finished section.
        return new JSONObject().fluentPut("id", id).fluentPut("chapterName", name).fluentPut("contentName", name)
                .fluentPut("contentAddress", url(id)).fluentPut("contentTime", String.valueOf(seconds))
                .fluentPut("studyProgress", studyProgress);
    }

    /** A free multi-part course in one chapter, watched up to savedSeconds of its first section. */
    private static JSONObject course(int savedSeconds, JSONObject... sections) {
        // The first section becomes currentChapter, so every course built here resumes in its
        // first section at savedSeconds.
        JSONObject first = sections[0];
        // savedSeconds goes into both the course duration and currentChapter.duration; all
        // sections sit under the single chapter "c1".
        return new JSONObject().fluentPut("duration", savedSeconds).fluentPut("isMultiPart", "1")
                .fluentPut("type", "1").fluentPut("serialFlag", 1).fluentPut("implementType", "1")
                .fluentPut("coursePay", "0").fluentPut("isSelf", "1").fluentPut("coursePurchaseState", "2")
                .fluentPut("isFollowed", 0).fluentPut("likeState", false).fluentPut("collectState", false)
                .fluentPut("studyCount", "12").fluentPut("currentRate", 1.0)
                .fluentPut("creatorMessage", new JSONObject().fluentPut("head", ""))
                .fluentPut("currentChapter", new JSONObject().fluentPut("id", first.get("id"))
                        .fluentPut("chapterName", first.get("chapterName"))
                        .fluentPut("contentAddress", first.get("contentAddress")).fluentPut("duration", savedSeconds))
                .fluentPut("courseChapterList", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", "c1")
                        .fluentPut("chapterName", "第一章").fluentPut("courseChildChapterList", new JSONArray(Arrays.asList((Object[]) sections)))));
    }

    /** The page calls the bridge on a thread of its own, as the WebView does. */
    private void fromPage(Runnable call) throws InterruptedException {
        Thread bridgeThread = new Thread(call);
        bridgeThread.start();
        // Joining before idling means the bridge call has returned before the main looper runs
        // what it posted.
        bridgeThread.join();
        main.idle();
    }

    private VideoPlayerActivity open(JSONObject course) throws InterruptedException {
        // The full-screen call makes the main activity start the player, so the next started
        // intent is that launch.
        fromPage(() -> main.bridge().JSToAppFullScreen(course.toJSONString()));
        // setup() takes the activity through create, start and resume before the tests inspect it.
        player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(main.activity).getNextStartedActivity())
                .setup().get();
        main.idle();
        return player;
    }

    /** Lets the video play on for the given seconds, one progress tick a second. */
    private void play(int seconds) {
        // Each step idles the main looper one second and then advances ticks one second; e.g.
        // play(16) from a saved 5 seconds moves to 21, past the end of a 20-second section.
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ticks.advanceTimeBy(1, TimeUnit.SECONDS);
            main.idle();
        }
    }

    private MediaPlayer current() {
        // The last created player, i.e. the video the activity switched to most recently.
        return players.get(players.size() - 1);
    }

    private String title() {
        return ((TextView) player.findViewById(R.id.title)).getText().toString();
    }

    /** "function code type id" of a call the page received (id of the section in its json). */
    private static String call(String js) {
        // The JSON argument is the text between the first '(' and the last ')'.
        JSONObject arg = JSON.parseObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        String json = arg.getString("json");
        // An id is added only when json is itself an object string; otherwise the suffix is empty,
        // so certificate calls end after the type.
        String id = json == null || !json.startsWith("{") ? "" : " " + JSON.parseObject(json).getString("id");
        // E.g.
        // javascript:AppToJsVideoProgress({"code":1008,"type":"done","json":"{\"id\":\"s1\"}"})
        // becomes "AppToJsVideoProgress 1008 done s1"; a missing type prints "null" and an empty
        // one leaves two spaces.
        return js.substring("javascript:".length(), js.indexOf('(')) + " " + arg.getIntValue("code") + " "
                + arg.getString("type") + id;
    }

    private static List<String> calls(List<String> js, boolean withProgress) {
        List<String> out = new ArrayList<>();
        for (String one : js) {
            String call = call(one);
            // Periodic progress reports have an empty type, giving " 1008  " with two spaces;
            // dropping just those keeps the "done" progress calls.
            if (withProgress || !call.contains(" 1008  ")) {
                out.add(call);
            }
        }
        return out;
    }

    @Test
    public void aTwoSectionCoursePlaysFromTheSavedPositionIntoTheNextAndEndsWithTheCertificate() throws Exception {
        List<String> page = main.recordPage();
        // s1 lasts 20 seconds and resumes at 5; s2 lasts 15 seconds.
        open(course(5, section("s1", "第一节", 20, "40.00"), section("s2", "第二节", 15, "0.00")));

        assertEquals(DataSource.toDataSource(url("s1")), shadowOf(current()).getDataSource());
        assertEquals(5000, current().getCurrentPosition());
        assertTrue(current().isPlaying());
        assertEquals("第一节", title());

        // Sixteen seconds from 5 pass the 20-second end of s1, so a second player is created for
        // s2.
        play(16);
        assertEquals(2, players.size());
        assertEquals(DataSource.toDataSource(url("s2")), shadowOf(current()).getDataSource());
        assertTrue(current().isPlaying());
        assertEquals("第二节", title());

        // Sixteen more seconds pass the 15-second end of s2; with no section left the player asks
        // for the certificate and closes.
        play(16);
        assertTrue(player.isFinishing());
        // Typeless progress reports are filtered out; the validation-time request for s2 comes as
        // s2 starts, between the two "done" reports.
        assertEquals(Arrays.asList("AppToJsVideoProgress 1008 done s1", "AppToJsVideoValidTime 2027 s2",
                "AppToJsVideoProgress 1008 done s2", "AppToJsVideoCertificate 2028 null"), calls(page, false));
    }

    @Test
    public void inASerialCourseASectionOpensOnlyWhenThePreviousOneIsFinished() throws Exception {
        // s1 is finished, s2 partly watched and s3 untouched; playback starts in s1.
        open(course(0, section("s1", "第一节", 20, "100.00"), section("s2", "第二节", 20, "40.00"),
                section("s3", "第三节", 20, "0.00")));
        player.findViewById(R.id.ib_show_video_list).performClick();
        // Lets the list panel open before the RecyclerView holders are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView list = player.findViewById(R.id.rv_video_list);
        // Position 0 is the chapter header, so sections start at position 1; s1, the one playing,
        // carries this colour.
        assertEquals(0xffff5458, ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_child)).getCurrentTextColor());

        // s3 follows an unfinished s2, so the tap only toasts and no new player is created.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("请先学完上一节课程", ShadowToast.getTextOfLatestToast());
        assertEquals(1, players.size());

        // s2 follows a finished s1, so it opens, the list panel closes and the page is asked for
        // s2's validation times.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        main.idle();
        assertEquals(DataSource.toDataSource(url("s2")), shadowOf(current()).getDataSource());
        assertEquals("第二节", title());
        assertEquals("AppToJsVideoValidTime 2027 s2", call(main.lastJs()));
        assertEquals(View.GONE, player.findViewById(R.id.ll_video_list).getVisibility());
        player.findViewById(R.id.ib_show_video_list).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After the switch the marking colour moves from s1 to s2.
        assertEquals(0xffffffff, ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_child)).getCurrentTextColor());
        assertEquals(0xffff5458, ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_child)).getCurrentTextColor());
    }

    @Test
    public void aPaidCourseStopsAtTheFreeTimeAndTheBuyDialogSendsThePageToBuy() throws Exception {
        // A 60-second paid, unpurchased, not-own course with 3 seconds of free viewing.
        open(course(0, section("s1", "第一节", 60, "0.00")).fluentPut("coursePay", "1").fluentPut("coursePurchaseState", "0")
                .fluentPut("isSelf", "0").fluentPut("freeView", "1").fluentPut("freeViewTime", 3));
        play(2);
        assertTrue(current().isPlaying());

        play(2);
        // After 2 seconds it still plays; after 4 it is paused at second 3 with the buy dialog
        // showing.
        assertFalse(current().isPlaying());
        assertEquals(3, current().getCurrentPosition() / 1000);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());

        // Confirming closes the player and sends the page a buy call with code 1018.
        buy.findViewById(R.id.common_dialog_confirm_tv).performClick();
        assertTrue(player.isFinishing());
        assertTrue(main.lastJs(), main.lastJs().startsWith("javascript:AppToJsVideoBuy({\"code\":1018"));
    }

    @Test
    public void aCompulsoryCourseAsksAtTheValidationTimeThePageGivesForTheNextSection() throws Exception {
        // s1 lasts 2 seconds and is finished; the course is compulsory, needs verification with an
        // empty check list, and has compulsoryWatchRecord set.
        open(course(0, section("s1", "第一节", 2, "100.00"), section("s2", "第二节", 20, "0.00"))
                .fluentPut("implementType", "2").fluentPut("needVerify", true)
                .fluentPut("compulsoryWatchRecord", "1").fluentPut("validationTimeList", new JSONArray()));
        // In this course the seek bar is disabled.
        assertFalse(player.findViewById(R.id.progress).isEnabled());

        // Three seconds end s1, so s2 starts and the page is asked for s2's validation times.
        play(3);
        assertEquals("AppToJsVideoValidTime 2027 s2", call(main.lastJs()));
        // The page answers with one check at second 3 of s2.
        fromPage(() -> main.bridge().JSToAppValidTime("{\"needVerify\":true,\"validationTimeList\":[3]}"));

        play(1);
        assertTrue(current().isPlaying());
        // One second later s2 still plays; the next second reaches the check time, pausing the
        // video and showing the presence dialog.
        play(1);
        assertFalse(current().isPlaying());
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check.isShowing());
        assertEquals("您在观看吗？", ((TextView) check.findViewById(R.id.common_dialog_title_tv)).getText().toString());

        // Its single confirm button dismisses the dialog and resumes playback.
        check.findViewById(R.id.common_dialog_confirm_tv_sigle).performClick();
        main.idle();
        assertFalse(check.isShowing());
        assertTrue(current().isPlaying());
    }

    @Test
    public void progressReachesThePageEveryTenSecondsAndASinglePartCourseEndsWithTheCertificate() throws Exception {
        List<String> page = main.recordPage();
        // A single-part course uses the lesson itself as its only chapter, with no children.
        JSONObject lesson = section("c1", "单集", 30, "0.00").fluentPut("courseChildChapterList", new JSONArray());
        open(course(0, lesson).fluentPut("isMultiPart", "0").fluentPut("courseChapterList", new JSONArray(Arrays.asList((Object) lesson))));
        // The section list button is hidden when the course is not multi-part.
        assertEquals(View.GONE, player.findViewById(R.id.ib_show_video_list).getVisibility());

        // 25 seconds of a 30-second video yield exactly two progress reports, with faceCode 10 and
        // 20, one per ten seconds.
        play(25);
        List<String> progress = new ArrayList<>();
        for (String js : page) {
            progress.add(JSON.parseObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getString("faceCode"));
        }
        assertEquals(Arrays.asList("10", "20"), progress);
        assertEquals(Arrays.asList("AppToJsVideoProgress 1008  c1", "AppToJsVideoProgress 1008  c1"), calls(page, true));

        // Six more seconds pass the end at 30, giving the done report and the certificate request,
        // after which the player closes.
        play(6);
        assertEquals(Arrays.asList("AppToJsVideoProgress 1008 done c1", "AppToJsVideoCertificate 2028 null"), calls(page, false));
        assertTrue(player.isFinishing());
    }

    @Test
    public void speedIsRefusedUnderVerificationAndBackReportsThePositionAndRate() throws Exception {
        // Compulsory, verification needed, one check at 50 seconds; playback resumes at 5.
        open(course(5, section("s1", "第一节", 60, "0.00")).fluentPut("implementType", "2").fluentPut("needVerify", true)
                .fluentPut("validationTimeList", new JSONArray(Arrays.asList((Object) 50))));
        player.findViewById(R.id.img_show_speed).performClick();
        // While verification is needed the speed button only toasts and no popup appears.
        assertEquals("当前课程为必修课，暂不支持语速选择", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main.activity.getApplication()).getLatestPopupWindow());

        // Once the page turns verification off, the same button opens the speed popup.
        fromPage(() -> main.bridge().JSToAppValidTime("{\"needVerify\":false}"));
        player.findViewById(R.id.img_show_speed).performClick();
        PopupWindow speeds = shadowOf(main.activity.getApplication()).getLatestPopupWindow();
        assertTrue(speeds.isShowing());
        ViewGroup items = (ViewGroup) speeds.getContentView();
        // The popup's children are TextViews; the one reading 1.5X is clicked.
        for (int i = 0; i < items.getChildCount(); i++) {
            if ("1.5X".contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        assertEquals("1.5X", ((TextView) player.findViewById(R.id.tv_speed)).getText().toString());

        play(3);
        // Back closes the player and reports the current section with its rate and its position in
        // whole seconds.
        player.findViewById(R.id.back).performClick();
        assertTrue(player.isFinishing());
        String js = main.lastJs();
        assertTrue(js, js.startsWith("javascript:AppToJsVideoBack({\"code\":1006"));
        JSONObject chapter = JSON.parseObject(JSON.parseObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getString("json"));
        assertEquals("s1", chapter.getString("id"));
        assertEquals(1.5f, chapter.getFloatValue("currentRate"), 0f);
        assertEquals(current().getCurrentPosition() / 1000, chapter.getIntValue("duration"));
        // Resumed at 5 and played 3 seconds, so at least 8.
        assertTrue(chapter.getIntValue("duration") >= 8);
    }

    @Test
    public void theActionButtonsReachThePageAndShareClosesThePlayer() throws Exception {
        List<String> page = main.recordPage();
        open(course(0, section("s1", "第一节", 60, "0.00")));
        TextView follow = player.findViewById(R.id.tv_follow);
        // The follow label starts unfollowed and changes on the follow click without waiting for
        // the page.
        assertEquals("+ 关注", follow.getText().toString());

        player.findViewById(R.id.ib_collection).performClick();
        player.findViewById(R.id.ib_likes).performClick();
        player.findViewById(R.id.ll_join).performClick();
        player.findViewById(R.id.ll_follow).performClick();
        assertEquals("已关注", follow.getText().toString());
        assertFalse(player.isFinishing());
        player.findViewById(R.id.ib_share).performClick();
        assertTrue(player.isFinishing());
        // Calls reach the page in click order; only share closes the player.
        assertEquals(Arrays.asList("AppToJsVideoCollect 1001 null", "AppToJsVideoLike 1003 null", "AppToJsVideoJoin 1004 null",
                "AppToJsVideoFollow 1005 null", "AppToJsVideoShare 1002 null"), calls(page, true));
    }

    @Test
    public void aFinishedVideoReportsItsEndOnceHoweverOftenThePlayerIsTapped() {
        // Only registers a 2-second clip for t1; the returned object is not needed.
        section("t1", "", 2, "0.00");
        List<String> ends = new ArrayList<>();
        LandLayoutVideo video = new LandLayoutVideo(main.activity);
        video.setOnVideoPlayCompleteListener(() -> ends.add("end"));
        video.setUp(url("t1"), false, "");
        video.startPlayLogic();
        // Three seconds pass the 2-second end, firing the completion listener once.
        play(3);
        assertEquals(1, ends.size());
        // Two taps after the end, each given a second to run; the completion count must stay at
        // one.
        for (int i = 0; i < 2; i++) {
            long now = SystemClock.uptimeMillis();
            video.onTouch(video, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            video.onTouch(video, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(1, ends.size());
    }

    @Test
    public void aRecycledChapterHeaderShowsAndTogglesItsOwnChapter() {
        ArrayList<ExpandableFatherVideoBean> chapters = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            chapters.add(new ExpandableFatherVideoBean());
            // Two chapters, both starting expanded.
            chapters.get(i).setExpand(true);
        }
        VideoListAdapter adapter = new VideoListAdapter(main.activity, chapters);
        // One header holder is reused for both positions, as a recycled view would be.
        BaseViewHolder header = adapter.createViewHolder(new FrameLayout(main.activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(header, 0);
        header.itemView.findViewById(R.id.ib_header_up).performClick();
        assertFalse(chapters.get(0).isExpand());

        // Rebinding to position 1 must point the buttons at chapter 1: the down button is hidden
        // while it is expanded, and up collapses chapter 1 rather than chapter 0 again.
        adapter.bindViewHolder(header, 1);
        assertEquals(View.GONE, header.itemView.findViewById(R.id.ib_header_down).getVisibility());
        header.itemView.findViewById(R.id.ib_header_up).performClick();
        assertFalse(chapters.get(1).isExpand());
    }
}

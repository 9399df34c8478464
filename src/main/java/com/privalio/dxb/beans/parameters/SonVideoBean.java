/*
 * Mutable model for one lesson row: a display name, two duration strings, an id, a playable flag,
 * and a current-course flag that picks the text color.
 */
package com.privalio.dxb.beans.parameters;

import android.graphics.Color;

/**
 * 视频列表中的一节课程：名称、时长、id、是否可播放、是否为当前播放的课程。
 */
public class SonVideoBean {
    /**
     * Display name of the lesson; the one-argument constructor sets only this field.
     */
    private String child;
    /** 本地传入的视频时长 */
    private String videoLength;
    /** 接口返回的视频时长，优先显示 */
    private String childContentTime;
    private String id;
    private boolean canPlay;
    /**
     * Defaults to false, so a row uses the non-current color until it is marked.
     */
    private boolean currentCourse;

    public SonVideoBean() {
    }

    public SonVideoBean(String child) {
        this.child = child;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getChildContentTime() {
        return childContentTime;
    }

    public void setChildContentTime(String childContentTime) {
        this.childContentTime = childContentTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public boolean isCurrentCourse() {
        return currentCourse;
    }

    public void setCurrentCourse(boolean currentCourse) {
        this.currentCourse = currentCourse;
    }

    /**
     * 名称的文字颜色：当前课程为红色，其余为白色
     */
    public int getTextColor() {
        // Parses the color string on every call and returns a packed ARGB int ready for
        // setTextColor.
        return currentCourse ? Color.parseColor("#ffff5458") : Color.parseColor("#ffffffff");
    }
}

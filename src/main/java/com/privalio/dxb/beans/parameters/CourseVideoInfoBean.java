/*
 * Holds one course's playback details as a fastjson-bound bean: course-wide flags, counts and play
 * speed, the chapter being played, a two-level chapter tree and the creator's profile. Data only
 * passes in through setters and out through getters, with no checks, conversions or derived
 * values. The nested chapter classes share the keys id, createdate, modifydate, chapterNo,
 * chapterName, contentNo, contentName, contentTime, freeView, contentAddress and duration. So one
 * chapter's data can be copied field by field between the current-chapter bean and an entry of
 * either list level.
 */
package com.privalio.dxb.beans.parameters;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * There is no explicit constructor, so the implicit public no-argument one lets fastjson create an
 * instance and then fill it through the annotated fields and setters.
 */
public class CourseVideoInfoBean {

    /**
     * A primitive double, so it reads 0.0 when the key is missing, unlike the chapter classes,
     * which keep duration as an Integer that stays null.
     */
    @JSONField(name = "duration")
    private double duration;
    /**
     * Parsed into an object of its own, so changing it does not change the matching entry in
     * courseChapterList. Copy values across both if the two must agree. It is null when the key is
     * absent.
     */
    @JSONField(name = "currentChapter")
    private CurrentChapterBean currentChapter;
    @JSONField(name = "implementType")
    private String implementType;
    /**
     * The outer level of the chapter tree: each entry can hold its own courseChildChapterList. The
     * field is null when the key is missing and an empty list for [], so callers must handle both
     * before iterating.
     */
    @JSONField(name = "courseChapterList")
    private List<CourseChapterListBean> courseChapterList;

    /**
     * The annotation fixes the key as "isMultiPart", even though the accessors are getIsMultiPart
     * and setIsMultiPart, so renaming either side does not change the JSON key.
     */
    @JSONField(name = "isMultiPart")
    private String isMultiPart;

    /**
     * The codes stay strings, so tests must compare text, such as "1".equals(getFreeView()), not
     * numbers. Each chapter bean carries its own freeView, which can differ from this one.
     */
    @JSONField(name = "freeView")
        private String freeView;//免费播放标识（0：收费；1：免费；2：加密）
    /**
     * A primitive int, so a missing key gives 0, which reads the same as a trial length of zero.
     */
    @JSONField(name = "freeViewTime")
        private int freeViewTime;//可试用时长秒数
    @JSONField(name = "isSelf")
        private String isSelf;//是否自己课程
    @JSONField(name = "coursePurchaseState")
        private String coursePurchaseState;//试听播放：（0:无：1：购买；2：已购买）
    /**
     * Reads 0.0 when the key is missing, not 1.0, so a caller using it as a speed multiplier must
     * treat 0 as unset. CurrentChapterBean keeps a separate currentRate of its own.
     */
    @JSONField(name = "currentRate")
        private float currentRate;//当前播放倍速
    /**
     * Null when the payload has no creator object.
     */
    @JSONField(name = "creatorMessage")
    private CreatorMessageBean creatorMessage;
    @JSONField(name = "courseName")
    private String courseName;
    @JSONField(name = "coursePay")
    private String coursePay;
    /*非法学员标志（0正常学员，1非法学员）*/
    @JSONField(name = "huGuanState")
    private Integer huGuanState;
    /**
     * A wrapper Integer that stays null when the key is missing; unboxing it, as in int f =
     * getIsFollowed(), then throws NullPointerException.
     */
    @JSONField(name = "isFollowed")
    private Integer isFollowed;

    /**
     * Kept as text, so it must be parsed before any arithmetic, and a non-numeric value fails at
     * that parse, not here.
     */
    @JSONField(name = "studyCount")
    private String studyCount; //学习人数

    /**
     * A Boolean wrapper with three states, true, false and null when absent; if (getLikeState())
     * throws NullPointerException on null, and the same holds for collectState.
     */
    @JSONField(name = "likeState")
    private Boolean likeState;      //点赞状态：true(已点赞)；false(未点赞)
    @JSONField(name = "collectState")
    private Boolean collectState;   //收藏状态：true（已收藏）；false（未收藏）
    /**
     * The codes are strings, so a check such as "3".equals(getCourseStudyState()) also rejects
     * null without throwing.
     */
    @JSONField(name = "courseStudyState")
    private String courseStudyState; //1未学习；2学习中；3学习完成
    @JSONField(name = "type")
    private String type;//1多媒体2视频3音频

    /**
     * Unlike the other flags, this one is a primitive int, so a missing key yields 0. By the note
     * beside it, that reads as unordered play.
     */
    @JSONField(name = "serialFlag")
    private int serialFlag;//是否有序播放1有序0无序
    @JSONField(name = "compulsoryWatchRecord")
    private String compulsoryWatchRecord;
    /**
     * A missing key gives false. fastjson pairs the isNeedVerify getter with this field under the
     * pinned key "needVerify".
     */
    @JSONField(name = "needVerify")
    private boolean needVerify;
    /**
     * The same two keys, needVerify and validationTimeList, appear in TempClassInfoBean, so a
     * payload carrying them maps onto either class. It is null when absent.
     */
    @JSONField(name = "validationTimeList")
    private List<Integer> validationTimeList;


    public String getImplementType() {
        return implementType;
    }

    public void setImplementType(String implementType) {
        this.implementType = implementType;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    /**
     * Hands back the stored list itself, not a copy, so changes made through the result show in
     * this bean.
     */
    public List<Integer> getValidationTimeList() {
        return validationTimeList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list by the caller show here
     * too.
     */
    public void setValidationTimeList(List<Integer> validationTimeList) {
        this.validationTimeList = validationTimeList;
    }

    public String getCompulsoryWatchRecord() {
        return compulsoryWatchRecord;
    }

    public void setCompulsoryWatchRecord(String compulsoryWatchRecord) {
        this.compulsoryWatchRecord = compulsoryWatchRecord;
    }

    /**
     * Returns 0 both for an explicit 0 and for a payload without the key.
     */
    public int getSerialFlag() {
        return serialFlag;
    }

    public void setSerialFlag(int serialFlag) {
        this.serialFlag = serialFlag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }



    public String getCoursePay() {
        return coursePay;
    }

    public void setCoursePay(String coursePay) {
        this.coursePay = coursePay;
    }

    public String getCoursePurchaseState() {
        return coursePurchaseState;
    }

    public void setCoursePurchaseState(String coursePurchaseState) {
        this.coursePurchaseState = coursePurchaseState;
    }

    public String getFreeView() {
        return freeView;
    }

    public void setFreeView(String freeView) {
        this.freeView = freeView;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    /**
     * The int form means callers cannot tell a missing trial length from a zero one.
     */
    public int getFreeViewTime() {
        return freeViewTime;
    }

    public void setFreeViewTime(int freeViewTime) {
        this.freeViewTime = freeViewTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * Returns 0.0 when unset.
     */
    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public CurrentChapterBean getCurrentChapter() {
        return currentChapter;
    }

    public void setCurrentChapter(CurrentChapterBean currentChapter) {
        this.currentChapter = currentChapter;
    }

    /**
     * Returns the live list, or null, and never an empty placeholder.
     */
    public List<CourseChapterListBean> getCourseChapterList() {
        return courseChapterList;
    }

    public void setCourseChapterList(List<CourseChapterListBean> courseChapterList) {
        this.courseChapterList = courseChapterList;
    }

    public String getIsMultiPart() {
        return isMultiPart;
    }

    public void setIsMultiPart(String isMultiPart) {
        this.isMultiPart = isMultiPart;
    }

    public float getCurrentRate() {
        return currentRate;
    }

    public void setCurrentRate(float currentRate) {
        this.currentRate = currentRate;
    }

    public CreatorMessageBean getCreatorMessage() {
        return creatorMessage;
    }

    public void setCreatorMessage(CreatorMessageBean creatorMessage) {
        this.creatorMessage = creatorMessage;
    }

    /**
     * May return null, so compare with Integer.valueOf(1).equals(...) or check for null before
     * unboxing.
     */
    public Integer getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(Integer isFollowed) {
        this.isFollowed = isFollowed;
    }

    /**
     * Same null rule as getIsFollowed, since the field is a wrapper Integer that stays null when
     * absent.
     */
    public Integer getHuGuanState() {
        return huGuanState;
    }

    public void setHuGuanState(Integer huGuanState) {
        this.huGuanState = huGuanState;
    }

    public String getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(String studyCount) {
        this.studyCount = studyCount;
    }

    /**
     * May return null, so Boolean.TRUE.equals(getLikeState()) is the null-tolerant test.
     */
    public Boolean getLikeState() {
        return likeState;
    }

    public void setLikeState(Boolean likeState) {
        this.likeState = likeState;
    }

    /**
     * May return null, in the same way as getLikeState.
     */
    public Boolean getCollectState() {
        return collectState;
    }

    public void setCollectState(Boolean collectState) {
        this.collectState = collectState;
    }

    public String getCourseStudyState() {
        return courseStudyState;
    }

    public void setCourseStudyState(String courseStudyState) {
        this.courseStudyState = courseStudyState;
    }

    /**
     * Static, so fastjson can build it without an enclosing CourseVideoInfoBean instance. A
     * non-static inner class would need one.
     */
    public static class CurrentChapterBean {
        @JSONField(name = "id")
        private String id;
        @JSONField(name = "createdate")
        private String createdate;
        @JSONField(name = "modifydate")
        private String modifydate;
        @JSONField(name = "chapterNo")
        private String chapterNo;
        @JSONField(name = "chapterName")
        private String chapterName;
        @JSONField(name = "contentNo")
        private String contentNo;
        @JSONField(name = "contentName")
        private String contentName;
        @JSONField(name = "contentTime")
        private String contentTime;
        @JSONField(name = "freeView")
        private String freeView;
        @JSONField(name = "contentAddress")
        private String contentAddress;
        /**
         * Kept apart from the top-level currentRate: setting one does not change the other, and
         * both read 0.0 when absent.
         */
        @JSONField(name = "currentRate")
        private float currentRate;//当前倍速播放
        /**
         * An Integer, so it stays null when the key is missing, unlike the top-level double
         * duration.
         */
        @JSONField(name = "duration")
        private Integer duration;

        private int groupPosition;
        private int childrenPosition;

        public int getGroupPosition() {
            return groupPosition;
        }

        public void setGroupPosition(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        public int getChildrenPosition() {
            return childrenPosition;
        }

        public void setChildrenPosition(int childrenPosition) {
            this.childrenPosition = childrenPosition;
        }

        public float getCurrentRate() {
            return currentRate;
        }

        public void setCurrentRate(float currentRate) {
            this.currentRate = currentRate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getModifydate() {
            return modifydate;
        }

        public void setModifydate(String modifydate) {
            this.modifydate = modifydate;
        }

        public String getChapterNo() {
            return chapterNo;
        }

        public void setChapterNo(String chapterNo) {
            this.chapterNo = chapterNo;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getContentNo() {
            return contentNo;
        }

        public void setContentNo(String contentNo) {
            this.contentNo = contentNo;
        }

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public String getContentTime() {
            return contentTime;
        }

        public void setContentTime(String contentTime) {
            this.contentTime = contentTime;
        }

        public String getFreeView() {
            return freeView;
        }

        public void setFreeView(String freeView) {
            this.freeView = freeView;
        }

        public String getContentAddress() {
            return contentAddress;
        }

        public void setContentAddress(String contentAddress) {
            this.contentAddress = contentAddress;
        }

        public Integer getDuration() {
            return duration;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }


    }

    /**
     * One entry in the outer chapter level. Static for the same reason as CurrentChapterBean, and
     * it holds its child entries in courseChildChapterList.
     */
    public static class CourseChapterListBean {
        /**
         * Null when the key is missing and empty for [], so the inner level may hold nothing even
         * when the outer entry exists.
         */
        @JSONField(name = "courseChildChapterList")
        private List<ChildrenlistBean> courseChildChapterList;
        @JSONField(name = "id")
        private String id;
        @JSONField(name = "createdate")
        private String createdate;
        @JSONField(name = "modifydate")
        private String modifydate;
        @JSONField(name = "chapterNo")
        private String chapterNo;
        @JSONField(name = "chapterName")
        private String chapterName;
        @JSONField(name = "contentNo")
        private String contentNo;
        @JSONField(name = "contentName")
        private String contentName;
        @JSONField(name = "contentTime")
        private String contentTime;
        @JSONField(name = "freeView")
        private String freeView;
        @JSONField(name = "contentAddress")
        private String contentAddress;
        @JSONField(name = "duration")
        private Integer duration;
        /**
         * An Integer, so it stays null when absent.
         */
        @JSONField(name = "num")
        private Integer num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getModifydate() {
            return modifydate;
        }

        public void setModifydate(String modifydate) {
            this.modifydate = modifydate;
        }

        public String getChapterNo() {
            return chapterNo;
        }

        public void setChapterNo(String chapterNo) {
            this.chapterNo = chapterNo;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getContentNo() {
            return contentNo;
        }

        public void setContentNo(String contentNo) {
            this.contentNo = contentNo;
        }

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public String getContentTime() {
            return contentTime;
        }

        public void setContentTime(String contentTime) {
            this.contentTime = contentTime;
        }

        public String getFreeView() {
            return freeView;
        }

        public void setFreeView(String freeView) {
            this.freeView = freeView;
        }

        public String getContentAddress() {
            return contentAddress;
        }

        public void setContentAddress(String contentAddress) {
            this.contentAddress = contentAddress;
        }

        public Integer getNum() {
            return num;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public Integer getDuration() {
            return duration;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        /**
         * Returns the stored child list itself, so adding to or removing from it changes this
         * entry.
         */
        public List<ChildrenlistBean> getCourseChildChapterList() {
            return courseChildChapterList;
        }

        public void setCourseChildChapterList(List<ChildrenlistBean> courseChildChapterList) {
            this.courseChildChapterList = courseChildChapterList;
        }

        /**
         * Nested inside CourseChapterListBean, so outside code names it
         * CourseVideoInfoBean.CourseChapterListBean.ChildrenlistBean. Being static, it is created
         * without an outer instance.
         */
        public static class ChildrenlistBean {
            @JSONField(name = "id")
            private String id;
            @JSONField(name = "createdate")
            private String createdate;
            @JSONField(name = "modifydate")
            private String modifydate;
            @JSONField(name = "chapterNo")
            private String chapterNo;
            @JSONField(name = "chapterName")
            private String chapterName;
            @JSONField(name = "contentNo")
            private String contentNo;
            @JSONField(name = "contentName")
            private String contentName;
            @JSONField(name = "contentTime")
            private String contentTime;
            @JSONField(name = "freeView")
            private String freeView;
            @JSONField(name = "contentAddress")
            private String contentAddress;
            @JSONField(name = "duration")
            private Integer duration;
            /**
             * Stored as text exactly as received, with no range check.
             */
            @JSONField(name = "studyProgress")
            private String studyProgress;
            /**
             * A separate key from contentTime; both are plain strings, and neither is derived from
             * the other here.
             */
            @JSONField(name = "childContentTime")
            private String childContentTime;
            /**
             * Held as an unparsed string, so any color format check is left to its reader.
             */
            @JSONField(name = "textColor")
            private String textColor;

            public String getChildContentTime() {
                return childContentTime;
            }

            public void setChildContentTime(String childContentTime) {
                this.childContentTime = childContentTime;
            }

            public String getStudyProgress() {
                return studyProgress;
            }

            public void setStudyProgress(String studyProgress) {
                this.studyProgress = studyProgress;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreatedate() {
                return createdate;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
            }

            public String getModifydate() {
                return modifydate;
            }

            public void setModifydate(String modifydate) {
                this.modifydate = modifydate;
            }

            public String getChapterNo() {
                return chapterNo;
            }

            public void setChapterNo(String chapterNo) {
                this.chapterNo = chapterNo;
            }

            public String getChapterName() {
                return chapterName;
            }

            public void setChapterName(String chapterName) {
                this.chapterName = chapterName;
            }

            public String getContentNo() {
                return contentNo;
            }

            public void setContentNo(String contentNo) {
                this.contentNo = contentNo;
            }

            public String getContentName() {
                return contentName;
            }

            public void setContentName(String contentName) {
                this.contentName = contentName;
            }

            public String getContentTime() {
                return contentTime;
            }

            public void setContentTime(String contentTime) {
                this.contentTime = contentTime;
            }

            public String getFreeView() {
                return freeView;
            }

            public void setFreeView(String freeView) {
                this.freeView = freeView;
            }

            public String getContentAddress() {
                return contentAddress;
            }

            public void setContentAddress(String contentAddress) {
                this.contentAddress = contentAddress;
            }

            public Integer getDuration() {
                return duration;
            }

            public void setDuration(Integer duration) {
                this.duration = duration;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }
        }
    }

    /**
     * Static, so fastjson builds it on its own. Every field is a String, so a missing key leaves
     * null rather than a default.
     */
    public static class CreatorMessageBean {

        @JSONField(name = "id")
        private String id;
        @JSONField(name = "createdate")
        private String createdate;
        @JSONField(name = "modifydate")
        private String modifydate;
        @JSONField(name = "saasId")
        private String saasId;
        @JSONField(name = "nickname")
        private String nickname;
        @JSONField(name = "mobile")
        private String mobile;
        /**
         * The JSON key is taken verbatim from this annotation, so the payload must use exactly
         * "wechatOpneid" for the value to bind.
         */
        @JSONField(name = "wechatOpneid")
        private String wechatOpneid;
        @JSONField(name = "wechatUnionid")
        private String wechatUnionid;
        @JSONField(name = "head")
        private String head;
        /**
         * A string flag, so compare it with "1".equals(getCreatorFlag()), which also tolerates
         * null.
         */
        @JSONField(name = "creatorFlag")
        private String creatorFlag;//0不是主播，1主播

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getModifydate() {
            return modifydate;
        }

        public void setModifydate(String modifydate) {
            this.modifydate = modifydate;
        }

        public String getSaasId() {
            return saasId;
        }

        public void setSaasId(String saasId) {
            this.saasId = saasId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getWechatOpneid() {
            return wechatOpneid;
        }

        public void setWechatOpneid(String wechatOpneid) {
            this.wechatOpneid = wechatOpneid;
        }

        public String getWechatUnionid() {
            return wechatUnionid;
        }

        public void setWechatUnionid(String wechatUnionid) {
            this.wechatUnionid = wechatUnionid;
        }

        public String getCreatorFlag() {
            return creatorFlag;
        }

        public void setCreatorFlag(String creatorFlag) {
            this.creatorFlag = creatorFlag;
        }
    }
}

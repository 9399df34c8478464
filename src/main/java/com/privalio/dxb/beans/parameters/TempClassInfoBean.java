/*
 * Holds only the needVerify flag and the validationTimeList under the same pinned keys as
 * CourseVideoInfoBean, so a payload carrying just those two keys binds here. A missing needVerify
 * gives false, and a missing list stays null.
 */
package com.privalio.dxb.beans.parameters;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TempClassInfoBean {
    @JSONField(name = "needVerify")
    private boolean needVerify;
    @JSONField(name = "validationTimeList")
    private List<Integer> validationTimeList;

    /**
     * The is-prefix getter lets fastjson pair it with the needVerify field.
     */
    public boolean isNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Integer> getValidationTimeList() {
        return validationTimeList;
    }

    public void setValidationTimeList(List<Integer> validationTimeList) {
        this.validationTimeList = validationTimeList;
    }
}

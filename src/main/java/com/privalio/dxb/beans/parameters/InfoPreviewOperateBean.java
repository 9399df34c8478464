/*
 * Fastjson binding for the options of a file preview page: a list of share methods, a theme color,
 * a button setting and several labels. Every value is optional, and a missing key leaves its field
 * null.
 */
package com.privalio.dxb.beans.parameters;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 文件预览页的操作参数(showPdf 的 json)：分享方式、主题色、按钮开关及埋点字段。
 */
public class InfoPreviewOperateBean {
    /**
     * Null when the key is absent, not an empty list, so callers need a null check before
     * iterating.
     */
    @JSONField(name = "shareMethods")
    private List<String> shareMethods;
    /**
     * Kept as raw text; turning it into a color is left to the caller.
     */
    @JSONField(name = "themeColor")
    private String themeColor;
    /**
     * A string rather than a boolean, so its meaning depends on the values the caller compares it
     * with.
     */
    @JSONField(name = "button")
    private String button;
    /**
     * These labels are only carried through; nothing in this class reads or checks them.
     */
    @JSONField(name = "pageNameBelong")
    private String pageNameBelong;
    @JSONField(name = "insuranceName")
    private String insuranceName;
    @JSONField(name = "informationName")
    private String informationName;
    @JSONField(name = "insuranceType")
    private String insuranceType;
    /**
     * method is a free string with no value checked in this class.
     */
    @JSONField(name = "method")
    private String method;

    public List<String> getShareMethods() {
        return shareMethods;
    }

    public void setShareMethods(List<String> shareMethods) {
        this.shareMethods = shareMethods;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getPageNameBelong() {
        return pageNameBelong;
    }

    public void setPageNameBelong(String pageNameBelong) {
        this.pageNameBelong = pageNameBelong;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getInformationName() {
        return informationName;
    }

    public void setInformationName(String informationName) {
        this.informationName = informationName;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}

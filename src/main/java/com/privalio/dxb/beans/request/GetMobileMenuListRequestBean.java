/*
 * Request body for the mobile menu lookup, made of three String fields. fastjson serializes each
 * one under its own name, and any field left null is dropped from the JSON.
 */
package com.privalio.dxb.beans.request;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 移动端菜单(usersso/mobileMenuList)的请求参数。
 */
public class GetMobileMenuListRequestBean {
    @JSONField(name = "platformCode")
    private String platformCode;
    /**
     * terminal is sent verbatim; nothing in this class restricts its values.
     */
    @JSONField(name = "terminal")
    private String terminal;
    @JSONField(name = "userId")
    private String userId;

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Holds the parameters of a front-end ad popup query as a plain bean. Each field maps through
 * fastjson to a JSON key of the same name. Unlike the ad list request, it carries one ad code
 * instead of a list, and it adds a last-login time. Getters and setters only store and return
 * values, with no validation or conversion, and unset fields stay null.
 */
package com.privalio.dxb.beans.request;

import com.alibaba.fastjson.annotation.JSONField;

public class AdPopupListFrontRequestBean {
    @JSONField(name = "saasId")
    private String saasId;
    /**
     * A single code, not a list; a request for several codes needs one bean each.
     */
    @JSONField(name = "adCode")
    private String adCode;
    @JSONField(name = "userId")
    private String userId;
    @JSONField(name = "platformCode")
    private String platformCode;
    @JSONField(name = "comcode")
    private String comcode;
    @JSONField(name = "adRole")
    private String adRole;
    @JSONField(name = "channelCode")
    private String channelCode;
    /**
     * Kept as a raw string with no parsing or format check, so any format comparison is left to
     * the code that reads it.
     */
    @JSONField(name = "lastLoginTime")
    private String lastLoginTime;

    public String getSaasId() {
        return saasId;
    }

    public void setSaasId(String saasId) {
        this.saasId = saasId;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getComcode() {
        return comcode;
    }

    public void setComcode(String comcode) {
        this.comcode = comcode;
    }

    public String getAdRole() {
        return adRole;
    }

    public void setAdRole(String adRole) {
        this.adRole = adRole;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}

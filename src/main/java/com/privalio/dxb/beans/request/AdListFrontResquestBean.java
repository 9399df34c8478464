/*
 * Carries the parameters of a front-end ad list query as a mutable bean with no logic of its own.
 * Each field is bound by fastjson to a JSON key of the same name, so fastjson reads and writes
 * exactly these keys. Every getter returns the stored value as is, and every setter overwrites it
 * without checks. A field that is never set stays null.
 */
package com.privalio.dxb.beans.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdListFrontResquestBean {
    @JSONField(name = "saasId")
    private String saasId;
    @JSONField(name = "userId")
    private String userId;
    @JSONField(name = "comcode")
    private String comcode;
    @JSONField(name = "platformCode")
    private String platformCode;
    @JSONField(name = "adRole")
    private String adRole;
    @JSONField(name = "channelCode")
    private String channelCode;
    /**
     * Several ad codes can be sent in one request.
     */
    @JSONField(name = "adCodes")
    private List<String> adCodes;

    public String getSaasId() {
        return saasId;
    }

    public void setSaasId(String saasId) {
        this.saasId = saasId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getComcode() {
        return comcode;
    }

    public void setComcode(String comcode) {
        this.comcode = comcode;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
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

    public List<String> getAdCodes() {
        return adCodes;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through this bean; null is kept as null.
     */
    public void setAdCodes(List<String> adCodes) {
        this.adCodes = adCodes;
    }
}

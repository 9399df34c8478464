/*
 * Holds the parameters of a splash image lookup (platform code and id, tenant id and current time)
 * as plain strings. There are no annotations and no logic, and unset fields stay null.
 */
package com.privalio.dxb.beans.request;

public class SplashImageInfoRequestBean {
    private   String platformCode;
    /**
     * The current time is passed as a string that is never parsed here, so its format depends
     * entirely on the caller.
     */
    private   String nowTime;
    private   String saasId;
    private   String platformId;

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getSaasId() {
        return saasId;
    }

    public void setSaasId(String saasId) {
        this.saasId = saasId;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }
}

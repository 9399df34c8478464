/*
 * Holds three string identifiers for a platform, code, sassid and id, with plain accessors and no
 * checks. Any field left unset stays null, and nothing ties the three values together.
 */
package com.privalio.dxb.beans.parameters;

public class PlatformInfoBean {
    private String platformCode;
    private String sassid;
    private String platformId;

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getSassid() {
        return sassid;
    }

    public void setSassid(String sassid) {
        this.sassid = sassid;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }
}

/*
 * Fastjson binding for a version report with the installed version name and code and the server's
 * version code, each under an explicit key.
 */
package com.privalio.dxb.beans.parameters;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 返回给 H5 的版本信息：本机 versionName / versionCode 与服务端最新 versionCode（未知时 -1）。
 */
public class VersionInfoBean {
    @JSONField(name = "versionName")
    private String versionName;
    @JSONField(name = "versionCode")
    private int versionCode;
    /**
     * An instance that never had this set serializes 0 here, not -1, so the producer has to assign
     * -1 itself.
     */
    @JSONField(name = "serverVersionCode")
    private int serverVersionCode;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getServerVersionCode() {
        return serverVersionCode;
    }

    public void setServerVersionCode(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
    }
}

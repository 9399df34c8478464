/*
 * Parsed reply of the latest-version check. fastjson fills status and message and, one level down,
 * a single version record. A caller checks status first and then reads the record's fields. The
 * nested class is not Serializable and has no logic; it is only a data carrier.
 */
package com.privalio.dxb.beans.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 版本更新(appVersion/latest)的返回。status 为 "SUCCESS" 时 lmAppVersion 是该平台最新的版本记录，
 * 否则 message 说明原因。
 */
public class UpdateInfoResponseBean {
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "message")
    private String message;
    @JSONField(name = "lmAppVersion")
    private LmAppVersionBean lmAppVersion;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LmAppVersionBean getLmAppVersion() {
        return lmAppVersion;
    }

    public void setLmAppVersion(LmAppVersionBean lmAppVersion) {
        this.lmAppVersion = lmAppVersion;
    }

    /**
     * 一条版本记录。requireUpdate 是 "0"(可选更新) 或 "1"(强制更新) 的字符串，由调用方转成 int；
     * information 的各行之间用全角分号 "；" 隔开。
     */
    public static class LmAppVersionBean {
        @JSONField(name = "downloadUrl")
        private String downloadUrl;
        /**
         * versionCode is a primitive int, so a reply without the key leaves 0, which cannot be
         * told apart from a real code of 0. requireUpdate, by contrast, is a String and stays null
         * when its key is absent.
         */
        @JSONField(name = "versionCode")
        private int versionCode;
        @JSONField(name = "minorVersion")
        private String minorVersion;
        /**
         * Holds "0" or "1" as text. Integer.parseInt throws NumberFormatException on null or on
         * any other text, so the caller's conversion must guard against both.
         */
        @JSONField(name = "requireUpdate")
        private String requireUpdate;
        /**
         * Split on the full-width "；": for example "A；B" gives the two lines "A" and "B".
         * Splitting on the ASCII ';' would leave the text whole.
         */
        @JSONField(name = "information")
        private String information;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getMinorVersion() {
            return minorVersion;
        }

        public void setMinorVersion(String minorVersion) {
            this.minorVersion = minorVersion;
        }

        public String getRequireUpdate() {
            return requireUpdate;
        }

        public void setRequireUpdate(String requireUpdate) {
            this.requireUpdate = requireUpdate;
        }

        public String getInformation() {
            return information;
        }

        public void setInformation(String information) {
            this.information = information;
        }
    }
}

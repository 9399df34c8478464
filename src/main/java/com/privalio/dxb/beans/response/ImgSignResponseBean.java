/*
 * Parsed credential reply: fastjson fills, by key name, the status, the temporary id and key, the
 * token and the two time values. Callers should read the credentials only after checking status.
 * No field is validated or cleared here, so whatever the server sent, including nulls, is passed
 * on as is.
 */
package com.privalio.dxb.beans.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * COS 临时密钥(cos/sign/{bucketName})的返回。startTime / expiredTime 是秒数，装箱类型，缺失时为 null。
 */
public class ImgSignResponseBean {
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "message")
    private String message;
    @JSONField(name = "tmpSecretId")
    private String tmpSecretId;
    @JSONField(name = "tmpSecretKey")
    private String tmpSecretKey;
    @JSONField(name = "token")
    private String token;
    /**
     * The time values are boxed Longs, so a missing key stays null instead of becoming 0. Unboxing
     * a null into a long throws NullPointerException, so null-check before any arithmetic on
     * startTime or expiredTime.
     */
    @JSONField(name = "startTime")
    private Long startTime;
    @JSONField(name = "expiredTime")
    private Long expiredTime;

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

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public void setTmpSecretId(String tmpSecretId) {
        this.tmpSecretId = tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public void setTmpSecretKey(String tmpSecretKey) {
        this.tmpSecretKey = tmpSecretKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Long expiredTime) {
        this.expiredTime = expiredTime;
    }
}

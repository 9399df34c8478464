/*
 * Carries only status and message. fastjson drops every other key of the reply, so callers get the
 * outcome and its text but no other data from this object.
 */
package com.privalio.dxb.beans.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 平台域名(config/getDomainName)的返回；失败时 message 交给调用方。
 */
public class GetDomainNameResponseBean {
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "message")
    private String message;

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
}

/*
 * Plain holder that fastjson fills from the status and message keys. An absent key leaves its
 * field null, and a null status is not "SUCCESS", so it reads as a failed comparison.
 */
package com.privalio.dxb.beans.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 人脸核身比对(authentication)的返回：status 为 "SUCCESS" 表示比对通过，否则 message 说明原因。
 */
public class FaceRecognitionResponseBean {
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

/*
 * Two-field reply that fastjson fills from the keys status and faceId. Undeclared keys are dropped
 * and an absent key leaves its field null, so check status before reading faceId.
 */
package com.privalio.dxb.beans.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 人脸核身第一步(getFaceId)的返回：status 为 "SUCCESS" 时 faceId 是本次核身的编号。
 */
public class FaceInfoResponseBean {
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "faceId")
    private String faceId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }
}

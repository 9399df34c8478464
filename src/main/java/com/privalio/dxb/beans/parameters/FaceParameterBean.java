/*
 * Fastjson binding for the face verification request from the web page, mapping an ID card number,
 * a name, a platform saas id and a recording flag by explicit keys.
 */
package com.privalio.dxb.beans.parameters;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * H5 传入的人脸核身参数(JSToFaceRecognition)；videoDataFlag 为 "1" 时同时录屏。
 */
public class FaceParameterBean {
    @JSONField(name = "cardno")
    private String cardno;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "platformSaasId")
    private String platformSaasId;
    /**
     * Kept as a string and null when the key is absent, so only the exact text the caller compares
     * against turns recording on.
     */
    @JSONField(name = "videoDataFlag")
    private String videoDataFlag;

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatformSaasId() {
        return platformSaasId;
    }

    public void setPlatformSaasId(String platformSaasId) {
        this.platformSaasId = platformSaasId;
    }

    public String getVideoDataFlag() {
        return videoDataFlag;
    }

    public void setVideoDataFlag(String videoDataFlag) {
        this.videoDataFlag = videoDataFlag;
    }
}

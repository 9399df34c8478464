/*
 * Only the "status" key is mapped, through the setter, so fastjson skips any other key of the save
 * response.
 */
package com.privalio.dxb.beans.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 人脸核身结果保存(saveResult)的返回。
 */
public class SaveFaceResultResponseBean {
    @JSONField(name = "status")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

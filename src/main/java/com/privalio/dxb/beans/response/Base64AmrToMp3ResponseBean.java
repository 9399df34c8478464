/*
 * Keeps only the status of the conversion reply; fastjson fills it by key and ignores every other
 * key in the response.
 */
package com.privalio.dxb.beans.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * amr 转 mp3(common/base64AmrToMp3)的返回。
 */
public class Base64AmrToMp3ResponseBean {
    @JSONField(name = "status")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

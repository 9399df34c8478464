/*
 * Fastjson fills status from the response's "status" key through the setter, and the bean holds no
 * other field.
 */
package com.privalio.dxb.beans.response;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 直播间创建(rtcRoom/create)的返回。
 */
public class QueryRoomNoResponseBean {
    @JSONField(name = "status")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

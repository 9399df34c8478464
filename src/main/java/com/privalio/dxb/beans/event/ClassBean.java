/*
 * Event that carries a JSON reply as an unparsed string for its receivers to parse.
 */
package com.privalio.dxb.beans.event;

/**
 * 课程校验信息（2027 的回复）：json 为页面返回的 {needVerify, validationTimeList}。
 */
public class ClassBean {
    /**
     * There is no setter, so the string is fixed when the event is built.
     */
    private String json;

    public ClassBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}

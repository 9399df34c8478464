/*
 * Mutable message with a numeric code and loosely typed payload fields. Receivers switch on code
 * and read only the fields that code fills, while the rest stay null or 0.
 */
package com.privalio.dxb.beans.event;

/**
 * 发给主页面的 EventBus 消息（sticky）。code 区分业务（如 1012 定位、1013 微信支付/授权），
 * json/type/flag/faceCode 按业务携带结果。
 */
public class EventBusInfoBean {
    /**
     * An unset code reads as 0.
     */
    private int code;
    /**
     * flag is an int here, unlike the string flags in the bean classes for web page parameters.
     */
    private int flag;
    private String json;
    private String type;
    private String faceCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFaceCode() {
        return faceCode;
    }

    public void setFaceCode(String faceCode) {
        this.faceCode = faceCode;
    }
}

/*
 * Fastjson binding for a payment request. It holds the app id, partner id, prepay id, nonce,
 * timestamp, package value and signature, all as strings under explicit keys.
 */
package com.privalio.dxb.beans.parameters;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * H5 传入的微信支付参数(startWxPay)。
 */
public class WeChatPayBean {
    @JSONField(name = "appid")
    private String appid;
    @JSONField(name = "partnerId")
    private String partnerId;
    @JSONField(name = "prepayId")
    private String prepayId;
    @JSONField(name = "nonceStr")
    private String nonceStr;
    /**
     * Kept as a string even though it holds a time, so it is passed on as the exact text received.
     */
    @JSONField(name = "timeStamp")
    private String timeStamp;
    @JSONField(name = "packageValue")
    private String packageValue;
    /**
     * The signature is only carried; this class neither computes nor checks it.
     */
    @JSONField(name = "sign")
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

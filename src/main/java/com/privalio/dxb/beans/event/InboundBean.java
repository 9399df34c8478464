/*
 * Mutable holder for one inbound record. It has eighteen String fields and two Object fields, each
 * with a plain getter and setter. There is no constructor logic, validation or default value, so
 * every field reads null until its setter is called.
 */
package com.privalio.dxb.beans.event;

public class InboundBean {
    /**
     * The String fields are stored exactly as given. An empty string and null stay distinct, and
     * nothing trims or checks the values.
     */
    private String strAni;
    private String strDnis;
    private String strAgentAni;
    private String strDestAni;
    private String strOrigDnis;
    private String strOrigAni;
    private String reqSkillId;
    private String resSkillId;
    private String callType;
    private String mediaType;
    private String reqMediaType;
    private String peerMediaType;
    private String resourceNum;
    private String sessionId;
    private String serviceData;
    private String ygServiceData;
    private String userField;
    private String serviceId;
    /**
     * ivrAssist and ivrTransfer are typed Object, unlike the other fields, so callers must check
     * and cast what the getters return.
     */
    private Object ivrAssist;
    private Object ivrTransfer;

    public String getUserField() {
        return userField;
    }

    public void setUserField(String userField) {
        this.userField = userField;
    }

    public String getResSkillId() {
        return resSkillId;
    }

    public void setResSkillId(String resSkillId) {
        this.resSkillId = resSkillId;
    }

    public String getResourceNum() {
        return resourceNum;
    }

    public void setResourceNum(String resourceNum) {
        this.resourceNum = resourceNum;
    }

    public String getReqMediaType() {
        return reqMediaType;
    }

    public void setReqMediaType(String reqMediaType) {
        this.reqMediaType = reqMediaType;
    }

    /**
     * This returns the stored reference itself with no copy or conversion, so changes made through
     * it show in this bean.
     */
    public Object getIvrAssist() {
        return ivrAssist;
    }

    public void setIvrAssist(Object ivrAssist) {
        this.ivrAssist = ivrAssist;
    }

    /**
     * This getter and setter, like every pair below, only reads or writes its one field and has no
     * side effects.
     */
    public String getStrDestAni() {
        return strDestAni;
    }

    public void setStrDestAni(String strDestAni) {
        this.strDestAni = strDestAni;
    }

    public String getYgServiceData() {
        return ygServiceData;
    }

    public void setYgServiceData(String ygServiceData) {
        this.ygServiceData = ygServiceData;
    }

    public String getReqSkillId() {
        return reqSkillId;
    }

    public void setReqSkillId(String reqSkillId) {
        this.reqSkillId = reqSkillId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public Object getIvrTransfer() {
        return ivrTransfer;
    }

    public void setIvrTransfer(Object ivrTransfer) {
        this.ivrTransfer = ivrTransfer;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getStrAgentAni() {
        return strAgentAni;
    }

    public void setStrAgentAni(String strAgentAni) {
        this.strAgentAni = strAgentAni;
    }

    public String getStrDnis() {
        return strDnis;
    }

    public void setStrDnis(String strDnis) {
        this.strDnis = strDnis;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getServiceData() {
        return serviceData;
    }

    public void setServiceData(String serviceData) {
        this.serviceData = serviceData;
    }

    public String getStrAni() {
        return strAni;
    }

    public void setStrAni(String strAni) {
        this.strAni = strAni;
    }

    public String getStrOrigDnis() {
        return strOrigDnis;
    }

    public void setStrOrigDnis(String strOrigDnis) {
        this.strOrigDnis = strOrigDnis;
    }

    public String getPeerMediaType() {
        return peerMediaType;
    }

    public void setPeerMediaType(String peerMediaType) {
        this.peerMediaType = peerMediaType;
    }

    public String getStrOrigAni() {
        return strOrigAni;
    }

    public void setStrOrigAni(String strOrigAni) {
        this.strOrigAni = strOrigAni;
    }

    /**
     * callType is returned unchanged as a String, so any comparison against expected values
     * happens in the caller.
     */
    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }
}

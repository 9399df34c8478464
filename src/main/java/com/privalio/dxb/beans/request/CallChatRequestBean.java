/*
 * Carries the data of one call or chat session record, with identifiers, agent details, times,
 * counters and flags, as a mutable bean. It has no JSON annotations, so any mapping tool binds the
 * fields by their property names. It implements Serializable, so instances can pass through
 * standard Java serialization. Each setter overwrites its field with no checks, and each getter
 * returns it unchanged. Reference fields default to null, int fields to 0 and the long field to
 * 0L.
 */
package com.privalio.dxb.beans.request;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so no other type has to be serializable for an instance
 * to be written out.
 */
public class CallChatRequestBean implements Serializable{
    private String saasId;
    private String sessionId;
    private String entId;
    private String userId;
    /**
     * The start and end times are plain strings. Nothing here parses them or checks that the start
     * comes before the end.
     */
    private String startTime;
    private String endTime;
    private String agentCode;
    private String agentDn;
    private String agentLn;
    /**
     * The int fields from here on default to 0 when never set. An unset value therefore cannot be
     * told apart from an explicit 0 by reading the getter.
     */
    private int talkStatus;
    private int callType;
    private String customerNumber;
    /**
     * The client is known both by this string and by the numeric clientNewId below. Nothing in the
     * class keeps the two in step.
     */
    private String clientId;
    private int isAnswer;
    private int lineTime;
    private int talkTime;
    private int agentMark;
    /**
     * A primitive long, so it reads as 0 rather than null when the source gives no value.
     */
    private long clientNewId;

    public String getSaasId() {
        return saasId;
    }

    public void setSaasId(String saasId) {
        this.saasId = saasId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getAgentDn() {
        return agentDn;
    }

    public void setAgentDn(String agentDn) {
        this.agentDn = agentDn;
    }

    public String getAgentLn() {
        return agentLn;
    }

    public void setAgentLn(String agentLn) {
        this.agentLn = agentLn;
    }

    public int getTalkStatus() {
        return talkStatus;
    }

    public void setTalkStatus(int talkStatus) {
        this.talkStatus = talkStatus;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public int getLineTime() {
        return lineTime;
    }

    public void setLineTime(int lineTime) {
        this.lineTime = lineTime;
    }

    public int getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(int talkTime) {
        this.talkTime = talkTime;
    }

    public int getAgentMark() {
        return agentMark;
    }

    public void setAgentMark(int agentMark) {
        this.agentMark = agentMark;
    }

    public long getClientNewId() {
        return clientNewId;
    }

    public void setClientNewId(long clientNewId) {
        this.clientNewId = clientNewId;
    }
}

/*
 * Bundles the filter values of a query over a time range, with an operation value, corp, reader,
 * platform, share code and another id, as a plain bean. It has no annotations and no logic. Each
 * field is only stored and returned, and unset fields stay null.
 */
package com.privalio.dxb.beans.request;

import java.util.Date;

public class PostTimeRequestBean {
    private String opValue;
    private String corpId;
    private String readId;
    private String platformCode;
    /**
     * The Date fields hold the caller's objects by reference, and the getters hand the same
     * objects back. A later change to such a Date anywhere also changes this bean's range, and
     * nothing checks that the start comes before the end.
     */
    private Date startDate;
    private Date endDate;
    private String firstShareCode;
    private String otherId;

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getFirstShareCode() {
        return firstShareCode;
    }

    public void setFirstShareCode(String firstShareCode) {
        this.firstShareCode = firstShareCode;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getOpValue() {
        return opValue;
    }

    public void setOpValue(String opValue) {
        this.opValue = opValue;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getReadId() {
        return readId;
    }

    public void setReadId(String readId) {
        this.readId = readId;
    }
}

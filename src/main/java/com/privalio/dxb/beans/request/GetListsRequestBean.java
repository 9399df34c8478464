/*
 * Request body for the paged product list. Each field maps one-to-one, through fastjson's
 * @JSONField, to a JSON key of the same name. The bean has no logic of its own: a caller fills it
 * with setters and hands it to the serializer.
 */
package com.privalio.dxb.beans.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 首页主推产品(product/getLists)的请求参数，按 pageNum / pageSize 分页。
 */
public class GetListsRequestBean {
    /**
     * The String fields pass through unchanged and nothing here validates them. An empty string is
     * sent as is, while a null field is left out of the JSON under fastjson's default settings.
     */
    @JSONField(name = "userId")
    private String userId;
    @JSONField(name = "platformCode")
    private String platformCode;
    @JSONField(name = "saasId")
    private String saasId;
    @JSONField(name = "channelType")
    private String channelType;
    @JSONField(name = "customerFlag")
    private String customerFlag;
    /**
     * The tag filter is a list. If it is left null, the key is omitted instead of being sent as an
     * empty array.
     */
    @JSONField(name = "tagIds")
    private List<String> tagIds;
    @JSONField(name = "sortedRule")
    private String sortedRule;
    /**
     * pageNum and pageSize are primitive ints, so unlike the String fields they are never null and
     * are always serialized. A bean whose setters were never called sends 0 for both.
     */
    @JSONField(name = "pageNum")
    private int pageNum;
    @JSONField(name = "signingStatus")
    private String signingStatus;
    @JSONField(name = "pageSize")
    private int pageSize;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getSaasId() {
        return saasId;
    }

    public void setSaasId(String saasId) {
        this.saasId = saasId;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getCustomerFlag() {
        return customerFlag;
    }

    public void setCustomerFlag(String customerFlag) {
        this.customerFlag = customerFlag;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public String getSortedRule() {
        return sortedRule;
    }

    public void setSortedRule(String sortedRule) {
        this.sortedRule = sortedRule;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getSigningStatus() {
        return signingStatus;
    }

    public void setSigningStatus(String signingStatus) {
        this.signingStatus = signingStatus;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

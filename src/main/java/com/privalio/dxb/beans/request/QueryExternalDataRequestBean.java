/*
 * Holds the keys of a query for external data: business type, tenant, platform, terminal and
 * system code. Each field is mapped through fastjson to a JSON key of the same name. Setters and
 * getters only store and return values, with no checks.
 */
package com.privalio.dxb.beans.request;

import com.alibaba.fastjson.annotation.JSONField;

public class QueryExternalDataRequestBean {
    @JSONField(name = "businessType")
    private String businessType;
    @JSONField(name = "saasId")
    private String saasId;
    @JSONField(name = "platformCode")
    private String platformCode;
    @JSONField(name = "terminal")
    private String terminal;
    @JSONField(name = "systemCode")
    private String systemCode;

    /**
     * This explicit no-argument constructor sets no field, so every value starts as null. The bean
     * is meant to be created empty and then filled through its setters.
     */
    public QueryExternalDataRequestBean() {
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getSaasId() {
        return saasId;
    }

    public void setSaasId(String saasId) {
        this.saasId = saasId;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }
}

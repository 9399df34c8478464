/*
 * Carries the parameters of a tag query (a scope flag, a definition id, a tenant id and a platform
 * code) as a bean. Each field is mapped through fastjson to a JSON key of the same name. The bean
 * only stores and returns these values.
 */
package com.privalio.dxb.beans.request;

import com.alibaba.fastjson.annotation.JSONField;

public class TagRequestBean {
    /**
     * A free string with no allowed set of values enforced here, so any value, including null, is
     * passed on unchanged.
     */
    @JSONField(name = "allOrPart")
    private String allOrPart;
    @JSONField(name = "defineId")
    private String defineId;
    @JSONField(name = "saasId")
    private String saasId;
    @JSONField(name = "platformCode")
    private String platformCode;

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

    public String getAllOrPart() {
        return allOrPart;
    }

    public void setAllOrPart(String allOrPart) {
        this.allOrPart = allOrPart;
    }

    public String getDefineId() {
        return defineId;
    }

    public void setDefineId(String defineId) {
        this.defineId = defineId;
    }
}

/*
 * Holds an agent code and a file name as two plain string values, each with one getter and one
 * setter.
 */
package com.privalio.dxb.beans.request;

public class ImgSignRequestBean {
    private String agentCode;
    private String filename;

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getAgentCode() {

        return agentCode;
    }

    public String getFilename() {
        return filename;
    }
}

/*
 * Holds one distributor's agent code, phone number, app download link and report flag, all as
 * strings with plain accessors. No field is validated or derived.
 */
package com.privalio.dxb.beans.parameters;

public class ThirdAppDownloadInfoBean {

    private String agentCode;//分销号码
    private String phoneNo;//分销商手机号
    private String downloadUrl;//APP下载链接
    /**
     * The flag stays text, so checks must compare strings, such as "1".equals(getFlag()), and an
     * unset flag is null.
     */
    private String flag;//上报状态:0:未上报，1：安卓用户，2：IOS用户不用上报

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}

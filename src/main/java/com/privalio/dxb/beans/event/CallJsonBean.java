/*
 * Fastjson binding for a login reply. It holds a top-level agent mark, client id and mobile, plus
 * nested user info with a user id, base info carrying an agent code, and a login response carrying
 * a saas id. Each key is named in a JSONField annotation, so renaming a Java field leaves the
 * mapping unchanged. Missing keys leave numbers at 0 and objects at null.
 */
package com.privalio.dxb.beans.event;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * V6 坐席登录成功后返回的 JSON（光速流程 submit 里解析）。只保留用到的字段。
 */
public class CallJsonBean {
    /**
     * Null when the key is absent, so each level from userInfo down to userbaseinfo or
     * loginResponseDO needs a null check before it is read.
     */
    @JSONField(name = "userInfo")
    private UserInfoBean userInfo;
    /**
     * An absent agentMark reads as 0, which cannot be told apart from an explicit 0.
     */
    @JSONField(name = "agentMark")
    private int agentMark;
    /**
     * Declared long, so values beyond the int range still parse.
     */
    @JSONField(name = "clientNewId")
    private long clientNewId;
    @JSONField(name = "mobile")
    private String mobile;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The nested types are static, so fastjson can create them without an enclosing CallJsonBean
     * instance.
     */
    public static class UserInfoBean {
        @JSONField(name = "userid")
        private String userid;
        @JSONField(name = "userbaseinfo")
        private UserbaseinfoBean userbaseinfo;
        @JSONField(name = "loginResponseDO")
        private LoginResponseDOBean loginResponseDO;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public UserbaseinfoBean getUserbaseinfo() {
            return userbaseinfo;
        }

        public void setUserbaseinfo(UserbaseinfoBean userbaseinfo) {
            this.userbaseinfo = userbaseinfo;
        }

        public LoginResponseDOBean getLoginResponseDO() {
            return loginResponseDO;
        }

        public void setLoginResponseDO(LoginResponseDOBean loginResponseDO) {
            this.loginResponseDO = loginResponseDO;
        }
    }

    public static class UserbaseinfoBean {
        @JSONField(name = "agentcode")
        private String agentcode;

        public String getAgentcode() {
            return agentcode;
        }

        public void setAgentcode(String agentcode) {
            this.agentcode = agentcode;
        }
    }

    public static class LoginResponseDOBean {
        @JSONField(name = "saasId")
        private String saasId;

        public String getSaasId() {
            return saasId;
        }

        public void setSaasId(String saasId) {
            this.saasId = saasId;
        }
    }
}

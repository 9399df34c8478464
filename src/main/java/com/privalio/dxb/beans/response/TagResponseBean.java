/*
 * Holds the parsed form of a JSON reply made of a message, a numeric code, a status string and a
 * list of tag records, each record being a nested DataDTO. fastjson fills the objects through the
 * setters, binding each field to the key named in its @JSONField annotation, and callers read them
 * back through the getters. No method checks or converts a value, so interpreting the code, the
 * status and the various flags is left to callers.
 */
package com.privalio.dxb.beans.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TagResponseBean {

    @JSONField(name = "msg")
    private String msg;
    /**
     * Primitive int: a reply without a code key leaves it at 0, which cannot be told apart from an
     * explicit 0.
     */
    @JSONField(name = "code")
    private int code;
    /**
     * Null when the key is absent; each element of the JSON array becomes one DataDTO.
     */
    @JSONField(name = "data")
    private List<DataDTO> data;
    /**
     * Stored alongside code exactly as received; nothing here requires the two to agree.
     */
    @JSONField(name = "status")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Static nested class, so each list element can be built without an enclosing TagResponseBean
     * instance.
     */
    public static class DataDTO {

        @JSONField(name = "id")
        private String id;
        @JSONField(name = "tagDesc")
        private String tagDesc;
        @JSONField(name = "parentTag")
        private String parentTag;
        /**
         * Boxed Integer fields such as this stay null when their key is missing, so unboxing one
         * into an int throws NullPointerException; check for null first.
         */
        @JSONField(name = "seq")
        private Integer seq;
        /**
         * Typed as Object, so it holds whatever value fastjson builds for the JSON token, for
         * example a Boolean for true, an Integer for 1 or a JSONObject for an object; callers must
         * check the runtime type before casting.
         */
        @JSONField(name = "leafFlag")
        private Object leafFlag;
        @JSONField(name = "level")
        private Integer level;
        @JSONField(name = "saasId")
        private String saasId;
        @JSONField(name = "tagName")
        private String tagName;
        @JSONField(name = "tagDefinedId")
        private String tagDefinedId;
        /**
         * The key is spelled tagTyep here, and changing the name attribute would stop this field
         * from binding to that key in the reply.
         */
        @JSONField(name = "tagTyep")
        private String tagTyep;
        /**
         * Object-typed like leafFlag, so the same runtime-type check applies before any cast.
         */
        @JSONField(name = "tagRel")
        private Object tagRel;
        @JSONField(name = "platformCode")
        private String platformCode;
        /**
         * A missing key gives null here rather than 0, since the field is a boxed Integer.
         */
        @JSONField(name = "effectFlag")
        private Integer effectFlag;
        @JSONField(name = "tagProperty")
        private String tagProperty;
        /**
         * briskTagFlag and updateField are also Object-typed and need the same type check as
         * leafFlag.
         */
        @JSONField(name = "briskTagFlag")
        private Object briskTagFlag;
        @JSONField(name = "updateField")
        private Object updateField;
        @JSONField(name = "clickSeq")
        private Integer clickSeq;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTagDesc() {
            return tagDesc;
        }

        public void setTagDesc(String tagDesc) {
            this.tagDesc = tagDesc;
        }

        public String getParentTag() {
            return parentTag;
        }

        public void setParentTag(String parentTag) {
            this.parentTag = parentTag;
        }

        public Integer getSeq() {
            return seq;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }

        public Object getLeafFlag() {
            return leafFlag;
        }

        public void setLeafFlag(Object leafFlag) {
            this.leafFlag = leafFlag;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public String getSaasId() {
            return saasId;
        }

        public void setSaasId(String saasId) {
            this.saasId = saasId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagDefinedId() {
            return tagDefinedId;
        }

        public void setTagDefinedId(String tagDefinedId) {
            this.tagDefinedId = tagDefinedId;
        }

        public String getTagTyep() {
            return tagTyep;
        }

        public void setTagTyep(String tagTyep) {
            this.tagTyep = tagTyep;
        }

        public Object getTagRel() {
            return tagRel;
        }

        public void setTagRel(Object tagRel) {
            this.tagRel = tagRel;
        }

        public String getPlatformCode() {
            return platformCode;
        }

        public void setPlatformCode(String platformCode) {
            this.platformCode = platformCode;
        }

        public Integer getEffectFlag() {
            return effectFlag;
        }

        public void setEffectFlag(Integer effectFlag) {
            this.effectFlag = effectFlag;
        }

        public String getTagProperty() {
            return tagProperty;
        }

        public void setTagProperty(String tagProperty) {
            this.tagProperty = tagProperty;
        }

        public Object getBriskTagFlag() {
            return briskTagFlag;
        }

        public void setBriskTagFlag(Object briskTagFlag) {
            this.briskTagFlag = briskTagFlag;
        }

        public Object getUpdateField() {
            return updateField;
        }

        public void setUpdateField(Object updateField) {
            this.updateField = updateField;
        }

        public Integer getClickSeq() {
            return clickSeq;
        }

        public void setClickSeq(Integer clickSeq) {
            this.clickSeq = clickSeq;
        }
    }
}

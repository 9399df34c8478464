/*
 * Holds a parsed ad-list response as plain JSON-mapped beans: a top-level envelope with status,
 * message, innerMessage and a datas payload, whose six slot lists carry ad entries. The fastjson
 * @JSONField annotations tie each Java field to its JSON key, so a JSON text with keys like
 * "datas" and "app_banner_1" fills the nested DTOs when parsed and produces the same keys when
 * serialized. No code here validates, filters or orders entries. Every getter returns the stored
 * reference and every setter replaces it, so callers share the objects they pass in or read out.
 * Four of the slot lists use their own entry classes, all with the same fields, while two hold
 * untyped elements.
 */
package com.privalio.dxb.beans.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Top-level envelope. All four fields start as null and change only through the setters or when
 * the JSON library fills them, so a caller reading datas must handle null when the response
 * carried no payload.
 */
public class AdListFrontResponseBean {

    private String status;
    /**
     * The annotation name equals the field name, so it pins the JSON key rather than changing it,
     * and a later rename of the Java field would not change the wire name.
     */
    @JSONField(name = "message")
    private String message;
    /**
     * A second text slot beside message. Nothing here relates the two or requires either one to be
     * set.
     */
    @JSONField(name = "innerMessage")
    private String innerMessage;

    /**
     * The JSON key is "datas", not "data", and only that key fills this field. A response that
     * uses any other key leaves it null.
     */
    @JSONField(name = "datas")
    private DatasDTO datas;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInnerMessage() {
        return innerMessage;
    }

    public void setInnerMessage(String innerMessage) {
        this.innerMessage = innerMessage;
    }

    /**
     * Returns the live payload object, so changes made through it also show up in this envelope.
     */
    public DatasDTO getDatas() {
        return datas;
    }

    public void setDatas(DatasDTO datas) {
        this.datas = datas;
    }

    /**
     * Payload keyed by ad slot. Each of the six lists maps one snake_case JSON key such as
     * "app_banner_1" onto a camelCase Java field, so only the annotations connect the Java names
     * to the wire names.
     */
    public static class DatasDTO {
        /**
         * Declared as List<?>, so its elements are not bound to any entry class. Their runtime
         * type is whatever the JSON library builds for untyped elements, and callers must inspect
         * or cast each one before use.
         */
        @JSONField(name = "app_banner_3")
        private List<?> appBanner3;

        /**
         * Elements deserialize into AppBanner4DTO. List order is the order of the JSON array,
         * because nothing here sorts the entries.
         */
        @JSONField(name = "app_banner_4")
        private List<AppBanner4DTO> appBanner4;

        /**
         * Slot lists are declared out of numeric order, with 4 before 1. This has no effect on
         * parsing, because keys are matched by name, not by the position of the field.
         */
        @JSONField(name = "app_banner_1")
        private List<AppBanner1DTO> appBanner1;
        /**
         * Untyped like appBanner3, so each element read from it has to be inspected before use.
         * Giving it a DTO element type would change the element class that every reader receives.
         */
        @JSONField(name = "app_banner_2")
        private List<?> appBanner2;

        /**
         * Entries under "app_hot" use AppHotDTO, which has the same fourteen String fields and
         * keys as the banner entry classes.
         */
        @JSONField(name = "app_hot")
        private List<AppHotDTO> appHot;

        /**
         * Entries under "app_my" use AppMyDTO, again with the same fourteen-field shape.
         */
        @JSONField(name = "app_my")
        private List<AppMyDTO> appMy;

        /**
         * The wildcard return type lets callers read elements only as Object, and nothing except
         * null can be added to the list through this reference.
         */
        public List<?> getAppBanner3() {
            return appBanner3;
        }

        /**
         * Accepts a list of any element type and stores the reference without copying it.
         */
        public void setAppBanner3(List<?> appBanner3) {
            this.appBanner3 = appBanner3;
        }

        /**
         * Returns the stored list itself, or null when none was set. An empty JSON array gives an
         * empty list rather than null.
         */
        public List<AppBanner4DTO> getAppBanner4() {
            return appBanner4;
        }

        public void setAppBanner4(List<AppBanner4DTO> appBanner4) {
            this.appBanner4 = appBanner4;
        }

        public List<AppBanner1DTO> getAppBanner1() {
            return appBanner1;
        }

        public void setAppBanner1(List<AppBanner1DTO> appBanner1) {
            this.appBanner1 = appBanner1;
        }

        public List<?> getAppBanner2() {
            return appBanner2;
        }

        public void setAppBanner2(List<?> appBanner2) {
            this.appBanner2 = appBanner2;
        }

        /**
         * Like the other typed getters, returns the stored reference or null.
         */
        public List<AppHotDTO> getAppHot() {
            return appHot;
        }

        public void setAppHot(List<AppHotDTO> appHot) {
            this.appHot = appHot;
        }

        public List<AppMyDTO> getAppMy() {
            return appMy;
        }

        /**
         * Replaces the whole slot list. No per-entry add method exists, so partial updates must go
         * through the list returned by the getter.
         */
        public void setAppMy(List<AppMyDTO> appMy) {
            this.appMy = appMy;
        }

        /**
         * One slot-4 entry. Every field is a String, so even values that look numeric, such as id,
         * or that look like times are kept as text and are neither parsed nor checked here.
         */
        public static class AppBanner4DTO {
            @JSONField(name = "id")
            private String id;
            @JSONField(name = "title")
            private String title;
            @JSONField(name = "posterImage")
            private String posterImage;
            @JSONField(name = "content")
            private String content;
            @JSONField(name = "saasId")
            private String saasId;
            /**
             * pageUrl and jumpTarget are separate fields. Nothing in this class ties one to the
             * other or decides which of them a caller should use.
             */
            @JSONField(name = "pageUrl")
            private String pageUrl;
            /**
             * onlineTime and offlineTime are plain strings with no enforced format. Comparing them
             * as times requires parsing in the caller, and comparing them as strings follows time
             * order only if the source uses a fixed-width, sortable format.
             */
            @JSONField(name = "onlineTime")
            private String onlineTime;
            @JSONField(name = "offlineTime")
            private String offlineTime;
            /**
             * The Java field is statusX but the JSON key is "status", so the accessors are
             * getStatusX and setStatusX while the wire name stays "status". Removing the
             * annotation would move the value to a key derived from the Java name instead.
             */
            @JSONField(name = "status")
            private String statusX;
            @JSONField(name = "jumpTarget")
            private String jumpTarget;
            /**
             * Held as a string, not a boolean, so any check on it is a text comparison, and this
             * class defines no set of accepted values.
             */
            @JSONField(name = "needToken")
            private String needToken;
            @JSONField(name = "riskCode")
            private String riskCode;
            /**
             * adTitle and title are independent fields mapped to their own keys. Setting one never
             * fills the other.
             */
            @JSONField(name = "adTitle")
            private String adTitle;
            @JSONField(name = "paratext")
            private String paratext;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPosterImage() {
                return posterImage;
            }

            public void setPosterImage(String posterImage) {
                this.posterImage = posterImage;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSaasId() {
                return saasId;
            }

            public void setSaasId(String saasId) {
                this.saasId = saasId;
            }

            public String getPageUrl() {
                return pageUrl;
            }

            public void setPageUrl(String pageUrl) {
                this.pageUrl = pageUrl;
            }

            public String getOnlineTime() {
                return onlineTime;
            }

            public void setOnlineTime(String onlineTime) {
                this.onlineTime = onlineTime;
            }

            public String getOfflineTime() {
                return offlineTime;
            }

            public void setOfflineTime(String offlineTime) {
                this.offlineTime = offlineTime;
            }

            /**
             * Read side of the "status" key. Returns null when the entry's JSON had no status.
             */
            public String getStatusX() {
                return statusX;
            }

            /**
             * Writing through this setter changes what is serialized under "status", not under a
             * key named statusX.
             */
            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public String getJumpTarget() {
                return jumpTarget;
            }

            public void setJumpTarget(String jumpTarget) {
                this.jumpTarget = jumpTarget;
            }

            public String getNeedToken() {
                return needToken;
            }

            public void setNeedToken(String needToken) {
                this.needToken = needToken;
            }

            public String getRiskCode() {
                return riskCode;
            }

            public void setRiskCode(String riskCode) {
                this.riskCode = riskCode;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public String getParatext() {
                return paratext;
            }

            public void setParatext(String paratext) {
                this.paratext = paratext;
            }
        }

        /**
         * Has the same fourteen String fields and keys as AppBanner4DTO but is a distinct class. A
         * change to one entry shape must be repeated in the others for all slots to parse alike.
         */
        public static class AppBanner1DTO {
            @JSONField(name = "id")
            private String id;
            @JSONField(name = "title")
            private String title;
            @JSONField(name = "posterImage")
            private String posterImage;
            @JSONField(name = "content")
            private String content;
            @JSONField(name = "saasId")
            private String saasId;
            @JSONField(name = "pageUrl")
            private String pageUrl;
            @JSONField(name = "onlineTime")
            private String onlineTime;
            @JSONField(name = "offlineTime")
            private String offlineTime;
            /**
             * As in AppBanner4DTO, this field carries the JSON key "status" despite its Java name.
             */
            @JSONField(name = "status")
            private String statusX;
            @JSONField(name = "jumpTarget")
            private String jumpTarget;
            @JSONField(name = "needToken")
            private String needToken;
            @JSONField(name = "riskCode")
            private String riskCode;
            @JSONField(name = "adTitle")
            private String adTitle;
            @JSONField(name = "paratext")
            private String paratext;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPosterImage() {
                return posterImage;
            }

            public void setPosterImage(String posterImage) {
                this.posterImage = posterImage;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSaasId() {
                return saasId;
            }

            public void setSaasId(String saasId) {
                this.saasId = saasId;
            }

            public String getPageUrl() {
                return pageUrl;
            }

            public void setPageUrl(String pageUrl) {
                this.pageUrl = pageUrl;
            }

            public String getOnlineTime() {
                return onlineTime;
            }

            public void setOnlineTime(String onlineTime) {
                this.onlineTime = onlineTime;
            }

            public String getOfflineTime() {
                return offlineTime;
            }

            public void setOfflineTime(String offlineTime) {
                this.offlineTime = offlineTime;
            }

            /**
             * Returns the value read from the "status" key of a slot-1 entry.
             */
            public String getStatusX() {
                return statusX;
            }

            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public String getJumpTarget() {
                return jumpTarget;
            }

            public void setJumpTarget(String jumpTarget) {
                this.jumpTarget = jumpTarget;
            }

            public String getNeedToken() {
                return needToken;
            }

            public void setNeedToken(String needToken) {
                this.needToken = needToken;
            }

            public String getRiskCode() {
                return riskCode;
            }

            public void setRiskCode(String riskCode) {
                this.riskCode = riskCode;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public String getParatext() {
                return paratext;
            }

            public void setParatext(String paratext) {
                this.paratext = paratext;
            }
        }

        /**
         * Entry class for "app_hot". Its fields are identical to the others, yet an object of one
         * entry class cannot be passed where another is expected, even when the JSON matches.
         */
        public static class AppHotDTO {
            @JSONField(name = "id")
            private String id;
            @JSONField(name = "title")
            private String title;
            @JSONField(name = "posterImage")
            private String posterImage;
            @JSONField(name = "content")
            private String content;
            @JSONField(name = "saasId")
            private String saasId;
            @JSONField(name = "pageUrl")
            private String pageUrl;
            @JSONField(name = "onlineTime")
            private String onlineTime;
            @JSONField(name = "offlineTime")
            private String offlineTime;
            /**
             * Again maps the JSON "status" key onto statusX.
             */
            @JSONField(name = "status")
            private String statusX;
            @JSONField(name = "jumpTarget")
            private String jumpTarget;
            @JSONField(name = "needToken")
            private String needToken;
            @JSONField(name = "riskCode")
            private String riskCode;
            @JSONField(name = "adTitle")
            private String adTitle;
            @JSONField(name = "paratext")
            private String paratext;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPosterImage() {
                return posterImage;
            }

            public void setPosterImage(String posterImage) {
                this.posterImage = posterImage;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSaasId() {
                return saasId;
            }

            public void setSaasId(String saasId) {
                this.saasId = saasId;
            }

            public String getPageUrl() {
                return pageUrl;
            }

            public void setPageUrl(String pageUrl) {
                this.pageUrl = pageUrl;
            }

            public String getOnlineTime() {
                return onlineTime;
            }

            public void setOnlineTime(String onlineTime) {
                this.onlineTime = onlineTime;
            }

            public String getOfflineTime() {
                return offlineTime;
            }

            public void setOfflineTime(String offlineTime) {
                this.offlineTime = offlineTime;
            }

            /**
             * Returns the "status" value of a hot entry, or null if the JSON left it out.
             */
            public String getStatusX() {
                return statusX;
            }

            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public String getJumpTarget() {
                return jumpTarget;
            }

            public void setJumpTarget(String jumpTarget) {
                this.jumpTarget = jumpTarget;
            }

            public String getNeedToken() {
                return needToken;
            }

            public void setNeedToken(String needToken) {
                this.needToken = needToken;
            }

            public String getRiskCode() {
                return riskCode;
            }

            public void setRiskCode(String riskCode) {
                this.riskCode = riskCode;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public String getParatext() {
                return paratext;
            }

            public void setParatext(String paratext) {
                this.paratext = paratext;
            }
        }

        /**
         * Entry class for "app_my", the last of the four copies of the same field set.
         */
        public static class AppMyDTO {
            @JSONField(name = "id")
            private String id;
            @JSONField(name = "title")
            private String title;
            @JSONField(name = "posterImage")
            private String posterImage;
            @JSONField(name = "content")
            private String content;
            @JSONField(name = "saasId")
            private String saasId;
            @JSONField(name = "pageUrl")
            private String pageUrl;
            @JSONField(name = "onlineTime")
            private String onlineTime;
            @JSONField(name = "offlineTime")
            private String offlineTime;
            /**
             * Stores the JSON "status" key under statusX, as in the other entry classes.
             */
            @JSONField(name = "status")
            private String statusX;
            @JSONField(name = "jumpTarget")
            private String jumpTarget;
            @JSONField(name = "needToken")
            private String needToken;
            @JSONField(name = "riskCode")
            private String riskCode;
            @JSONField(name = "adTitle")
            private String adTitle;
            @JSONField(name = "paratext")
            private String paratext;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPosterImage() {
                return posterImage;
            }

            public void setPosterImage(String posterImage) {
                this.posterImage = posterImage;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSaasId() {
                return saasId;
            }

            public void setSaasId(String saasId) {
                this.saasId = saasId;
            }

            public String getPageUrl() {
                return pageUrl;
            }

            public void setPageUrl(String pageUrl) {
                this.pageUrl = pageUrl;
            }

            public String getOnlineTime() {
                return onlineTime;
            }

            public void setOnlineTime(String onlineTime) {
                this.onlineTime = onlineTime;
            }

            public String getOfflineTime() {
                return offlineTime;
            }

            public void setOfflineTime(String offlineTime) {
                this.offlineTime = offlineTime;
            }

            /**
             * Returns the value read from the "status" key of an "app_my" entry.
             */
            public String getStatusX() {
                return statusX;
            }

            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public String getJumpTarget() {
                return jumpTarget;
            }

            public void setJumpTarget(String jumpTarget) {
                this.jumpTarget = jumpTarget;
            }

            public String getNeedToken() {
                return needToken;
            }

            public void setNeedToken(String needToken) {
                this.needToken = needToken;
            }

            public String getRiskCode() {
                return riskCode;
            }

            public void setRiskCode(String riskCode) {
                this.riskCode = riskCode;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public String getParatext() {
                return paratext;
            }

            /**
             * Stores the text exactly as given. Like every setter in this file, it does no
             * trimming, null check or length check.
             */
            public void setParatext(String paratext) {
                this.paratext = paratext;
            }
        }
    }
}

/*
 * Holds the parsed form of a paged JSON reply as three nested mutable beans: the outer class
 * carries the code, data and msg keys, DataDTO carries the paging counters, sort values and the
 * list, and ListDTO carries one entry of that list. Fastjson matches each @JSONField name to a
 * JSON key when parsing, and uses the same names when serializing. No method computes or checks
 * anything: every getter returns the stored value or reference and every setter replaces it, so
 * lists are shared with callers rather than copied. Primitive int fields read as 0 when their key
 * is absent, while boxed and Object fields read as null.
 */
package com.privalio.dxb.beans.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument constructor lets the parser create the
 * bean and fill code, data and msg in any order.
 */
public class GetListsResponseBean {

    /**
     * The key matches the Java name, so the annotation only pins the wire name; renaming the field
     * would not change which key is read or written.
     */
    @JSONField(name = "code")
    private int code;
    /**
     * Null when the reply has no data key or sends data as null, so callers reaching into
     * getData().getList() need a null check first.
     */
    @JSONField(name = "data")
    private DataDTO data;
    /**
     * Kept as the text received; nothing in these beans links a particular msg to a particular
     * code.
     */
    @JSONField(name = "msg")
    private String msg;

    /**
     * Returns null, not an empty string, when msg never reached the setter.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Because code is a primitive int, a reply with no code key and a reply with code 0 both give
     * 0 here, so the two cases cannot be told apart through this getter.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the same DataDTO instance that was set, so changes made through it are seen by every
     * holder of this bean.
     */
    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }


    /**
     * Static nested so it can be created without an outer GetListsResponseBean instance, which the
     * parser needs when it builds the data object on its own.
     */
    public static class DataDTO {

        /**
         * Copied from the reply, never recomputed from the other counters; an absent key leaves 0.
         */
        @JSONField(name = "currentPage")
        private int currentPage;
        /**
         * Each object in the JSON list array becomes one ListDTO; the field is null if the key is
         * missing and an empty list if the array is empty.
         */
        @JSONField(name = "list")
        private List<ListDTO> list;
        @JSONField(name = "pageSize")
        private int pageSize;
        /**
         * Each array element becomes a boxed Integer, and the list keeps the order in which the
         * values arrived.
         */
        @JSONField(name = "sortValues")
        private List<Integer> sortValues;
        /**
         * The int type caps this count at 2147483647.
         */
        @JSONField(name = "totalElements")
        private int totalElements;
        /**
         * No arithmetic happens here: with pageSize 20 and totalElements 45 this holds whatever
         * the JSON sent, not a computed 3.
         */
        @JSONField(name = "totalPages")
        private int totalPages;

        /**
         * Returns the live list, so adding or removing entries through it changes this DataDTO's
         * contents directly.
         */
        public List<ListDTO> getList() {
            return list;
        }

        /**
         * Stores the caller's list reference as given; later changes to that list show up through
         * getList().
         */
        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * Reads 0 both when the reply sent 0 and when it sent no totalPages key at all.
         */
        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }

        /**
         * Returns the stored list itself, or null if sortValues was absent from the reply.
         */
        public List<Integer> getSortValues() {
            return sortValues;
        }

        public void setSortValues(List<Integer> sortValues) {
            this.sortValues = sortValues;
        }

        /**
         * The paging counters are independent fields, so a caller paging through results must
         * compare currentPage with totalPages itself.
         */
        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Static nested inside DataDTO for the same reason as DataDTO; each instance mirrors one
         * JSON object from the list array, one field per key.
         */
        public static class ListDTO {

            /**
             * Typed as String, so comparing ids is a string comparison with equals, not a numeric
             * one.
             */
            @JSONField(name = "id")
            private String id;
            @JSONField(name = "saasId")
            private String saasId;
            @JSONField(name = "platformSaasId")
            private String platformSaasId;
            /**
             * Dates come in three shapes: createdate, start_publish_date and publish_date as
             * String, sale_start_date and sale_end_date as Long, and modifydate and
             * end_publish_date as Object, so each group needs its own handling before values can
             * be compared.
             */
            @JSONField(name = "createdate")
            private String createdate;
            /**
             * Declared as Object, so its runtime type depends on what the parser builds for the
             * JSON value, and callers must test it with instanceof before casting; null when the
             * key is absent.
             */
            @JSONField(name = "modifydate")
            private Object modifydate;
            /**
             * Primitive int, so an absent businessModel key reads as 0.
             */
            @JSONField(name = "businessModel")
            private int businessModel;
            @JSONField(name = "managecom")
            private String managecom;
            @JSONField(name = "protocolManagecom")
            private String protocolManagecom;
            /**
             * The key is snake_case while the field is camelCase, so the annotation decides which
             * key fills this field; as a boxed Long it stays null when the key is absent.
             */
            @JSONField(name = "sale_start_date")
            private Long saleStartDate;
            @JSONField(name = "sale_end_date")
            private Long saleEndDate;
            /**
             * riskCode uses a camelCase key and brisk_code a snake_case one; they are separate
             * keys and separate fields that can hold different values.
             */
            @JSONField(name = "riskCode")
            private String riskCode;
            /**
             * Object-typed like modifydate, so whatever JSON shape arrives is kept without
             * conversion.
             */
            @JSONField(name = "paymentPeriod")
            private Object paymentPeriod;
            @JSONField(name = "brisk_code")
            private String briskCode;
            /**
             * Defaults to 0 when absent, the same value as an explicit zero.
             */
            @JSONField(name = "sale_volume")
            private int saleVolume;
            @JSONField(name = "brisk_name_spell")
            private String briskNameSpell;
            @JSONField(name = "brisk_name")
            private String briskName;
            @JSONField(name = "currency")
            private Object currency;
            @JSONField(name = "brisk_type")
            private String briskType;
            @JSONField(name = "bl_product_type")
            private String blProductType;
            @JSONField(name = "adapt_people_info")
            private String adaptPeopleInfo;
            @JSONField(name = "brisk_desc_text")
            private String briskDescText;
            @JSONField(name = "brisk_type_name")
            private String briskTypeName;
            @JSONField(name = "former_name")
            private Object formerName;
            /**
             * The annotation keeps the mixed-case spelling onLine_risk_short_name while the Java
             * name uses Online; only the annotation's spelling is matched and written.
             */
            @JSONField(name = "onLine_risk_short_name")
            private String onlineRiskShortName;
            @JSONField(name = "brisk_category")
            private String briskCategory;
            @JSONField(name = "supplier_code")
            private String supplierCode;
            @JSONField(name = "supplier_short_name")
            private String supplierShortName;
            @JSONField(name = "supplier_desensitization")
            private String supplierDesensitization;
            /**
             * A String flag, unlike topFlag and hotFlag which are int, so its values are compared
             * with equals and an absent key gives null rather than 0.
             */
            @JSONField(name = "main_risk_flag")
            private String mainRiskFlag;
            /**
             * Boxed Double: null when absent, and as a binary floating type it cannot hold every
             * decimal fraction exactly.
             */
            @JSONField(name = "initial_prem")
            private Double initialPrem;
            @JSONField(name = "prem_unit")
            private String premUnit;
            @JSONField(name = "channel_flag")
            private String channelFlag;
            @JSONField(name = "picture_path")
            private String picturePath;
            @JSONField(name = "head_sculpture")
            private String headSculpture;
            @JSONField(name = "h5_url")
            private String h5Url;
            /**
             * topFlag, hotFlag and commendFlag are primitive ints, so an absent key and an
             * explicit 0 look the same.
             */
            @JSONField(name = "top_flag")
            private int topFlag;
            @JSONField(name = "hot_flag")
            private int hotFlag;
            @JSONField(name = "logo_path")
            private String logoPath;
            @JSONField(name = "commend_flag")
            private int commendFlag;
            @JSONField(name = "brisk_features")
            private String briskFeatures;
            @JSONField(name = "brisk_tag")
            private String briskTag;
            @JSONField(name = "brisk_features_txt")
            private String briskFeaturesTxt;
            @JSONField(name = "risk_type")
            private String riskType;
            /**
             * Primitive int, defaulting to 0 when the key is missing.
             */
            @JSONField(name = "risk_channel_type")
            private int riskChannelType;
            @JSONField(name = "belong_platform_code")
            private String belongPlatformCode;
            @JSONField(name = "prospectus_flag")
            private int prospectusFlag;
            @JSONField(name = "start_publish_date")
            private String startPublishDate;
            @JSONField(name = "publish_date")
            private String publishDate;
            @JSONField(name = "sale_flag")
            private int saleFlag;
            /**
             * Object-typed, unlike start_publish_date and publish_date, which are Strings.
             */
            @JSONField(name = "end_publish_date")
            private Object endPublishDate;
            /**
             * tag_ids, tag_codes and tag_names are three separate lists; nothing here keeps them
             * the same length or aligned by index.
             */
            @JSONField(name = "tag_ids")
            private List<String> tagIds;
            @JSONField(name = "tag_codes")
            private List<String> tagCodes;
            @JSONField(name = "tag_names")
            private List<String> tagNames;
            /**
             * Unlike tag_ids, the supplier tag keys and areaCodes are untyped Object, so an array
             * arrives as whatever the parser builds rather than as a List<String>.
             */
            @JSONField(name = "supplier_tag_ids")
            private Object supplierTagIds;
            @JSONField(name = "supplier_tag_codes")
            private Object supplierTagCodes;
            @JSONField(name = "areaCodes")
            private Object areaCodes;
            @JSONField(name = "bright_spots")
            private String brightSpots;
            /**
             * Both age bounds default to 0 when absent, and the bean never checks that the minimum
             * is at most the maximum: a reply with 60 and 18 is stored as 60 and 18.
             */
            @JSONField(name = "insure_min_age")
            private int insureMinAge;
            @JSONField(name = "insure_max_age")
            private int insureMaxAge;
            /**
             * Despite the Flag in its name this is a list of strings, null when the key is absent.
             */
            @JSONField(name = "new_process_flag")
            private List<String> newProcessFlag;
            @JSONField(name = "group_risk_flag")
            private String groupRiskFlag;
            @JSONField(name = "cp_risk_extend")
            private List<String> cpRiskExtend;
            @JSONField(name = "new_flag")
            private int newFlag;
            @JSONField(name = "pre_sale_flag")
            private int preSaleFlag;
            @JSONField(name = "soon_sale_flag")
            private int soonSaleFlag;
            /**
             * saleProvince comes from a camelCase key and province_list from a snake_case one, so
             * they are filled independently and can differ.
             */
            @JSONField(name = "saleProvince")
            private List<String> saleProvince;
            @JSONField(name = "category_sort_num")
            private int categorySortNum;
            @JSONField(name = "province_list")
            private List<String> provinceList;
            /**
             * saleSeq and clickSeq are stored as sent and not used for any ordering inside this
             * class.
             */
            @JSONField(name = "sale_seq")
            private int saleSeq;
            @JSONField(name = "click_seq")
            private int clickSeq;
            @JSONField(name = "signing_status")
            private int signingStatus;
            @JSONField(name = "region")
            private List<String> region;
            /**
             * Plain String copied from collapse_field; null when the key is absent.
             */
            @JSONField(name = "collapse_field")
            private String collapseField;


            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSaasId() {
                return saasId;
            }

            public void setSaasId(String saasId) {
                this.saasId = saasId;
            }

            public String getPlatformSaasId() {
                return platformSaasId;
            }

            public void setPlatformSaasId(String platformSaasId) {
                this.platformSaasId = platformSaasId;
            }

            public String getCreatedate() {
                return createdate;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
            }

            /**
             * The caller gets the raw Object and must determine its type before use.
             */
            public Object getModifydate() {
                return modifydate;
            }

            public void setModifydate(Object modifydate) {
                this.modifydate = modifydate;
            }

            public int getBusinessModel() {
                return businessModel;
            }

            public void setBusinessModel(int businessModel) {
                this.businessModel = businessModel;
            }

            public String getManagecom() {
                return managecom;
            }

            public void setManagecom(String managecom) {
                this.managecom = managecom;
            }

            public String getProtocolManagecom() {
                return protocolManagecom;
            }

            public void setProtocolManagecom(String protocolManagecom) {
                this.protocolManagecom = protocolManagecom;
            }

            /**
             * Unboxing this result into a long throws NullPointerException when sale_start_date
             * was missing, so check for null first.
             */
            public Long getSaleStartDate() {
                return saleStartDate;
            }

            public void setSaleStartDate(Long saleStartDate) {
                this.saleStartDate = saleStartDate;
            }

            public Long getSaleEndDate() {
                return saleEndDate;
            }

            public void setSaleEndDate(Long saleEndDate) {
                this.saleEndDate = saleEndDate;
            }

            public String getRiskCode() {
                return riskCode;
            }

            public void setRiskCode(String riskCode) {
                this.riskCode = riskCode;
            }

            /**
             * Returns the value exactly as parsed, with no conversion to a number or string.
             */
            public Object getPaymentPeriod() {
                return paymentPeriod;
            }

            public void setPaymentPeriod(Object paymentPeriod) {
                this.paymentPeriod = paymentPeriod;
            }

            public String getBriskCode() {
                return briskCode;
            }

            public void setBriskCode(String briskCode) {
                this.briskCode = briskCode;
            }

            public int getSaleVolume() {
                return saleVolume;
            }

            public void setSaleVolume(int saleVolume) {
                this.saleVolume = saleVolume;
            }

            public String getBriskNameSpell() {
                return briskNameSpell;
            }

            public void setBriskNameSpell(String briskNameSpell) {
                this.briskNameSpell = briskNameSpell;
            }

            public String getBriskName() {
                return briskName;
            }

            public void setBriskName(String briskName) {
                this.briskName = briskName;
            }

            public Object getCurrency() {
                return currency;
            }

            public void setCurrency(Object currency) {
                this.currency = currency;
            }

            public String getBriskType() {
                return briskType;
            }

            public void setBriskType(String briskType) {
                this.briskType = briskType;
            }

            public String getBlProductType() {
                return blProductType;
            }

            public void setBlProductType(String blProductType) {
                this.blProductType = blProductType;
            }

            public String getAdaptPeopleInfo() {
                return adaptPeopleInfo;
            }

            public void setAdaptPeopleInfo(String adaptPeopleInfo) {
                this.adaptPeopleInfo = adaptPeopleInfo;
            }

            public String getBriskDescText() {
                return briskDescText;
            }

            public void setBriskDescText(String briskDescText) {
                this.briskDescText = briskDescText;
            }

            public String getBriskTypeName() {
                return briskTypeName;
            }

            public void setBriskTypeName(String briskTypeName) {
                this.briskTypeName = briskTypeName;
            }

            public Object getFormerName() {
                return formerName;
            }

            public void setFormerName(Object formerName) {
                this.formerName = formerName;
            }

            public String getOnlineRiskShortName() {
                return onlineRiskShortName;
            }

            public void setOnlineRiskShortName(String onlineRiskShortName) {
                this.onlineRiskShortName = onlineRiskShortName;
            }

            public String getBriskCategory() {
                return briskCategory;
            }

            public void setBriskCategory(String briskCategory) {
                this.briskCategory = briskCategory;
            }

            public String getSupplierCode() {
                return supplierCode;
            }

            public void setSupplierCode(String supplierCode) {
                this.supplierCode = supplierCode;
            }

            public String getSupplierShortName() {
                return supplierShortName;
            }

            public void setSupplierShortName(String supplierShortName) {
                this.supplierShortName = supplierShortName;
            }

            public String getSupplierDesensitization() {
                return supplierDesensitization;
            }

            public void setSupplierDesensitization(String supplierDesensitization) {
                this.supplierDesensitization = supplierDesensitization;
            }

            public String getMainRiskFlag() {
                return mainRiskFlag;
            }

            public void setMainRiskFlag(String mainRiskFlag) {
                this.mainRiskFlag = mainRiskFlag;
            }

            /**
             * Unboxing into a double throws NullPointerException when initial_prem was absent.
             */
            public Double getInitialPrem() {
                return initialPrem;
            }

            public void setInitialPrem(Double initialPrem) {
                this.initialPrem = initialPrem;
            }

            public String getPremUnit() {
                return premUnit;
            }

            public void setPremUnit(String premUnit) {
                this.premUnit = premUnit;
            }

            public String getChannelFlag() {
                return channelFlag;
            }

            public void setChannelFlag(String channelFlag) {
                this.channelFlag = channelFlag;
            }

            public String getPicturePath() {
                return picturePath;
            }

            public void setPicturePath(String picturePath) {
                this.picturePath = picturePath;
            }

            public String getHeadSculpture() {
                return headSculpture;
            }

            public void setHeadSculpture(String headSculpture) {
                this.headSculpture = headSculpture;
            }

            public String getH5Url() {
                return h5Url;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }

            public int getTopFlag() {
                return topFlag;
            }

            public void setTopFlag(int topFlag) {
                this.topFlag = topFlag;
            }

            public int getHotFlag() {
                return hotFlag;
            }

            public void setHotFlag(int hotFlag) {
                this.hotFlag = hotFlag;
            }

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }

            public int getCommendFlag() {
                return commendFlag;
            }

            public void setCommendFlag(int commendFlag) {
                this.commendFlag = commendFlag;
            }

            public String getBriskFeatures() {
                return briskFeatures;
            }

            public void setBriskFeatures(String briskFeatures) {
                this.briskFeatures = briskFeatures;
            }

            public String getBriskTag() {
                return briskTag;
            }

            public void setBriskTag(String briskTag) {
                this.briskTag = briskTag;
            }

            public String getBriskFeaturesTxt() {
                return briskFeaturesTxt;
            }

            public void setBriskFeaturesTxt(String briskFeaturesTxt) {
                this.briskFeaturesTxt = briskFeaturesTxt;
            }

            public String getRiskType() {
                return riskType;
            }

            public void setRiskType(String riskType) {
                this.riskType = riskType;
            }

            public int getRiskChannelType() {
                return riskChannelType;
            }

            public void setRiskChannelType(int riskChannelType) {
                this.riskChannelType = riskChannelType;
            }

            public String getBelongPlatformCode() {
                return belongPlatformCode;
            }

            public void setBelongPlatformCode(String belongPlatformCode) {
                this.belongPlatformCode = belongPlatformCode;
            }

            public int getProspectusFlag() {
                return prospectusFlag;
            }

            public void setProspectusFlag(int prospectusFlag) {
                this.prospectusFlag = prospectusFlag;
            }

            public String getStartPublishDate() {
                return startPublishDate;
            }

            public void setStartPublishDate(String startPublishDate) {
                this.startPublishDate = startPublishDate;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }

            public int getSaleFlag() {
                return saleFlag;
            }

            public void setSaleFlag(int saleFlag) {
                this.saleFlag = saleFlag;
            }

            public Object getEndPublishDate() {
                return endPublishDate;
            }

            public void setEndPublishDate(Object endPublishDate) {
                this.endPublishDate = endPublishDate;
            }

            /**
             * Returns the live list; edits through it change this entry's stored tags.
             */
            public List<String> getTagIds() {
                return tagIds;
            }

            public void setTagIds(List<String> tagIds) {
                this.tagIds = tagIds;
            }

            public List<String> getTagCodes() {
                return tagCodes;
            }

            public void setTagCodes(List<String> tagCodes) {
                this.tagCodes = tagCodes;
            }

            public List<String> getTagNames() {
                return tagNames;
            }

            public void setTagNames(List<String> tagNames) {
                this.tagNames = tagNames;
            }

            /**
             * Returns the parsed value untouched; callers must test its runtime type before
             * treating it as a collection.
             */
            public Object getSupplierTagIds() {
                return supplierTagIds;
            }

            public void setSupplierTagIds(Object supplierTagIds) {
                this.supplierTagIds = supplierTagIds;
            }

            public Object getSupplierTagCodes() {
                return supplierTagCodes;
            }

            public void setSupplierTagCodes(Object supplierTagCodes) {
                this.supplierTagCodes = supplierTagCodes;
            }

            public Object getAreaCodes() {
                return areaCodes;
            }

            public void setAreaCodes(Object areaCodes) {
                this.areaCodes = areaCodes;
            }

            public String getBrightSpots() {
                return brightSpots;
            }

            public void setBrightSpots(String brightSpots) {
                this.brightSpots = brightSpots;
            }

            /**
             * Returns 0 both for a missing insure_min_age and for an explicit 0.
             */
            public int getInsureMinAge() {
                return insureMinAge;
            }

            public void setInsureMinAge(int insureMinAge) {
                this.insureMinAge = insureMinAge;
            }

            public int getInsureMaxAge() {
                return insureMaxAge;
            }

            public void setInsureMaxAge(int insureMaxAge) {
                this.insureMaxAge = insureMaxAge;
            }

            /**
             * Returns null, not an empty list, when new_process_flag was missing.
             */
            public List<String> getNewProcessFlag() {
                return newProcessFlag;
            }

            public void setNewProcessFlag(List<String> newProcessFlag) {
                this.newProcessFlag = newProcessFlag;
            }

            public String getGroupRiskFlag() {
                return groupRiskFlag;
            }

            public void setGroupRiskFlag(String groupRiskFlag) {
                this.groupRiskFlag = groupRiskFlag;
            }

            public List<String> getCpRiskExtend() {
                return cpRiskExtend;
            }

            public void setCpRiskExtend(List<String> cpRiskExtend) {
                this.cpRiskExtend = cpRiskExtend;
            }

            public int getNewFlag() {
                return newFlag;
            }

            public void setNewFlag(int newFlag) {
                this.newFlag = newFlag;
            }

            public int getPreSaleFlag() {
                return preSaleFlag;
            }

            public void setPreSaleFlag(int preSaleFlag) {
                this.preSaleFlag = preSaleFlag;
            }

            public int getSoonSaleFlag() {
                return soonSaleFlag;
            }

            public void setSoonSaleFlag(int soonSaleFlag) {
                this.soonSaleFlag = soonSaleFlag;
            }

            /**
             * The stored list reference is returned, not a copy.
             */
            public List<String> getSaleProvince() {
                return saleProvince;
            }

            public void setSaleProvince(List<String> saleProvince) {
                this.saleProvince = saleProvince;
            }

            public int getCategorySortNum() {
                return categorySortNum;
            }

            public void setCategorySortNum(int categorySortNum) {
                this.categorySortNum = categorySortNum;
            }

            public List<String> getProvinceList() {
                return provinceList;
            }

            public void setProvinceList(List<String> provinceList) {
                this.provinceList = provinceList;
            }

            public int getSaleSeq() {
                return saleSeq;
            }

            public void setSaleSeq(int saleSeq) {
                this.saleSeq = saleSeq;
            }

            public int getClickSeq() {
                return clickSeq;
            }

            public void setClickSeq(int clickSeq) {
                this.clickSeq = clickSeq;
            }

            public int getSigningStatus() {
                return signingStatus;
            }

            public void setSigningStatus(int signingStatus) {
                this.signingStatus = signingStatus;
            }

            /**
             * Returns the list set last, whether by the parser or by a caller of setRegion.
             */
            public List<String> getRegion() {
                return region;
            }

            public void setRegion(List<String> region) {
                this.region = region;
            }

            public String getCollapseField() {
                return collapseField;
            }

            /**
             * Replaces the stored value with no trimming or validation; null is accepted.
             */
            public void setCollapseField(String collapseField) {
                this.collapseField = collapseField;
            }

        }
    }
}

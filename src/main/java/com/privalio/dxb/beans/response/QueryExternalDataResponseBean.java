/*
 * Holds the parsed form of a JSON reply with a status, several name, email and address strings,
 * and a list of document entries. fastjson fills these objects through the setters and callers
 * read them back through the getters. Each document entry is a nested SmMobileDocumentDTOListDTO
 * with name, type, path, version and date strings plus one PropMapDTO, which carries a second set
 * of name, email, address and date values. No method does more than read or write its own field,
 * so checking and interpreting values is left to callers.
 */
package com.privalio.dxb.beans.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class QueryExternalDataResponseBean {

    /**
     * The name attribute fixes the JSON key each field binds to, so it must match the key's
     * spelling in the reply exactly, including case.
     */
    @JSONField(name = "status")
    private String status;
    /**
     * Stays null when the reply has no such key, so callers must null-check before iterating; an
     * empty JSON array gives an empty list instead.
     */
    @JSONField(name = "smMobileDocumentDTOList")
    private List<SmMobileDocumentDTOListDTO> smMobileDocumentDTOList;
    @JSONField(name = "enterpriseName")
    private String enterpriseName;
    @JSONField(name = "tenantName")
    private String tenantName;
    @JSONField(name = "email")
    private String email;
    @JSONField(name = "registeredAddress")
    private String registeredAddress;
    @JSONField(name = "platformName")
    private String platformName;
    @JSONField(name = "terminalName")
    private String terminalName;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<SmMobileDocumentDTOListDTO> getSmMobileDocumentDTOList() {
        return smMobileDocumentDTOList;
    }

    public void setSmMobileDocumentDTOList(List<SmMobileDocumentDTOListDTO> smMobileDocumentDTOList) {
        this.smMobileDocumentDTOList = smMobileDocumentDTOList;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    /**
     * One element of smMobileDocumentDTOList; declared static so the parser can build each element
     * without an enclosing QueryExternalDataResponseBean instance.
     */
    public static class SmMobileDocumentDTOListDTO {

        /**
         * The key is all lower case, unlike its neighbours, and must keep that spelling to bind;
         * dates and version numbers are kept as raw strings with no parsing or format check, so
         * any comparison on them is textual.
         */
        @JSONField(name = "modifydate")
        private String modifydate;
        @JSONField(name = "docType")
        private String docType;
        @JSONField(name = "docName")
        private String docName;
        @JSONField(name = "docPath")
        private String docPath;
        @JSONField(name = "versionNo")
        private String versionNo;
        @JSONField(name = "publishDate")
        private String publishDate;
        /**
         * Null when the entry carries no propMap object, so check it before reading any of its
         * values.
         */
        @JSONField(name = "propMap")
        private PropMapDTO propMap;

        public String getModifydate() {
            return modifydate;
        }

        public void setModifydate(String modifydate) {
            this.modifydate = modifydate;
        }

        public String getDocType() {
            return docType;
        }

        public void setDocType(String docType) {
            this.docType = docType;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public String getDocPath() {
            return docPath;
        }

        public void setDocPath(String docPath) {
            this.docPath = docPath;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public PropMapDTO getPropMap() {
            return propMap;
        }

        public void setPropMap(PropMapDTO propMap) {
            this.propMap = propMap;
        }

        public static class PropMapDTO {

            /**
             * Each value is stored as a plain string exactly as received, with no conversion,
             * including the publish date.
             */
            private String $COMPANY_EMAIL$;
            private String $TENANT_NAME$;
            private String $PUBLISH_DATE$;
            private String $PLATFORM_TERMINAL_NAME$;
            private String $PROXY_LICENSE_ADDRESS$;
            private String $ENTERPRISE_NAME$;
            private String $PLATFORM_NAME$;

            public String get$COMPANY_EMAIL$() {
                return $COMPANY_EMAIL$;
            }

            public void set$COMPANY_EMAIL$(String $COMPANY_EMAIL$) {
                this.$COMPANY_EMAIL$ = $COMPANY_EMAIL$;
            }

            public String get$TENANT_NAME$() {
                return $TENANT_NAME$;
            }

            public void set$TENANT_NAME$(String $TENANT_NAME$) {
                this.$TENANT_NAME$ = $TENANT_NAME$;
            }

            public String get$PUBLISH_DATE$() {
                return $PUBLISH_DATE$;
            }

            public void set$PUBLISH_DATE$(String $PUBLISH_DATE$) {
                this.$PUBLISH_DATE$ = $PUBLISH_DATE$;
            }

            public String get$PLATFORM_TERMINAL_NAME$() {
                return $PLATFORM_TERMINAL_NAME$;
            }

            public void set$PLATFORM_TERMINAL_NAME$(String $PLATFORM_TERMINAL_NAME$) {
                this.$PLATFORM_TERMINAL_NAME$ = $PLATFORM_TERMINAL_NAME$;
            }

            public String get$PROXY_LICENSE_ADDRESS$() {
                return $PROXY_LICENSE_ADDRESS$;
            }

            public void set$PROXY_LICENSE_ADDRESS$(String $PROXY_LICENSE_ADDRESS$) {
                this.$PROXY_LICENSE_ADDRESS$ = $PROXY_LICENSE_ADDRESS$;
            }

            public String get$ENTERPRISE_NAME$() {
                return $ENTERPRISE_NAME$;
            }

            public void set$ENTERPRISE_NAME$(String $ENTERPRISE_NAME$) {
                this.$ENTERPRISE_NAME$ = $ENTERPRISE_NAME$;
            }

            public String get$PLATFORM_NAME$() {
                return $PLATFORM_NAME$;
            }

            public void set$PLATFORM_NAME$(String $PLATFORM_NAME$) {
                this.$PLATFORM_NAME$ = $PLATFORM_NAME$;
            }
        }
    }
}

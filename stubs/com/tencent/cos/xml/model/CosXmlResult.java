/* Replacement for the Tencent Cloud object storage (COS) SDK's CosXmlResult: the object's URL. */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** The URL the object was PUT to. */
    public String accessUrl;
}

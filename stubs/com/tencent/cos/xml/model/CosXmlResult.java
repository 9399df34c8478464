/* Replacement for the Tencent Cloud object storage (COS) SDK's CosXmlResult: the server's answer and the object's URL. */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    /** The URL the object was PUT to. */
    public String accessUrl;
}

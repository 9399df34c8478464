/* Replacement for the Tencent Cloud object storage (COS) SDK's CosXmlServiceException: the server refused the request. */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    public CosXmlServiceException(String message) {
        super(message);
    }
}

/* Replacement for the Tencent Cloud object storage (COS) SDK's CosXmlClientException: the request failed on the client side. */
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}

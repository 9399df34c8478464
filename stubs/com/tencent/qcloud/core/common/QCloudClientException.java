/* Replacement for the Tencent Cloud (QCloud) core SDK's QCloudClientException: a failure on the client side. */
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {

    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }
}

/* Replacement for the Tencent Cloud (QCloud) core SDK's QCloudLifecycleCredentials: a key valid for a time span. */
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    String getSecretId();

    String getSecretKey();

    /** "start;end" in epoch seconds, the form the request signature uses. */
    String getKeyTime();

    boolean isValid();
}

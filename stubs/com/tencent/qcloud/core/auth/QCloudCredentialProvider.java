/* Replacement for the Tencent Cloud (QCloud) core SDK's QCloudCredentialProvider: where a service gets its key. */
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {

    QCloudLifecycleCredentials getCredentials() throws QCloudClientException;
}

/*
 * Supplies COS temporary session credentials from values copied off an image-signature response.
 * setSignatureInfo must run before the base class calls fetchNewCredentials, which wraps the
 * stored id, key, token and time window into a SessionQCloudCredentials.
 */
package com.privalio.dxb.utils.cos;

import com.privalio.dxb.beans.response.ImgSignResponseBean;
import com.privalio.dxb.utils.LogUtils;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class LzgCredentialProvider extends BasicLifecycleCredentialProvider {
    private String tmpSecretId;
    // 临时密钥
    private String tmpSecretKey;
    // 临时 token
    private String sessionToken;
    // 临时密钥开始时间
    private long startTime;
    // 临时密钥过期时间
    private long expiredTime;

    /**
     * Builds fresh credentials from whatever fields were last set; before any setSignatureInfo
     * call the strings are null and both times are zero.
     */
    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        return new SessionQCloudCredentials(tmpSecretId,
                tmpSecretKey,
                sessionToken,
                startTime,
                expiredTime);
    }

    /**
     * Overwrites all five fields together so the next fetch uses the new set; the start and
     * expired times must be non-null, since intValue is called on them.
     */
    public void setSignatureInfo(ImgSignResponseBean imgSignResponseBean) {
        this.tmpSecretId = imgSignResponseBean.getTmpSecretId();
        this.tmpSecretKey = imgSignResponseBean.getTmpSecretKey();
        this.sessionToken = imgSignResponseBean.getToken();
        this.startTime = imgSignResponseBean.getStartTime().intValue();
        this.expiredTime = imgSignResponseBean.getExpiredTime().intValue();

        LogUtils.d("TAG", "tmpSecretId----->" + tmpSecretId);
        LogUtils.d("TAG", "startTime----->" + startTime);
        LogUtils.d("TAG", "expiredTime----->" + expiredTime);
    }
}

/*
 * Lazily creates one shared holder and uses it to build COS XML clients that use HTTPS against the
 * ap-shanghai region and sign requests through the given credential provider. Each
 * initCosXmlService call returns a new client.
 */
package com.privalio.dxb.utils.cos;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;

public class LzgCosXmlService {
    public static final String TAG = "LzgCosXmlService";
    private volatile static LzgCosXmlService instance;

    private LzgCosXmlService() {

    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock keep
     * two threads from each creating an instance.
     */
    public static LzgCosXmlService getInstance() {
        if (instance == null) {
            synchronized (LzgCosXmlService.class) {
                if (instance == null) {
                    instance = new LzgCosXmlService();
                }
            }
        }

        return instance;
    }

    public CosXmlService initCosXmlService(Context context, LzgCredentialProvider qCloudCredentialProvider) {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion("ap-shanghai")
                .isHttps(true)
                .builder();

        return new CosXmlService(context, serviceConfig, qCloudCredentialProvider);
    }
}

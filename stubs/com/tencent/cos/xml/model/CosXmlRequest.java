/* Replacement for the Tencent Cloud object storage (COS) SDK's CosXmlRequest: an object to PUT, from a file or from bytes. */
package com.tencent.cos.xml.model;

public class CosXmlRequest {
    private final String bucket;
    private final String cosPath;
    private final String srcPath;
    private final byte[] data;

    /** Exactly one of srcPath and data is given. */
    public CosXmlRequest(String bucket, String cosPath, String srcPath, byte[] data) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
        this.data = data;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public byte[] getData() {
        return data;
    }
}

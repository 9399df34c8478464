/* Replacement for the Tencent Cloud object storage (COS) SDK's TransferManager: starts upload tasks on a service. */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.CosXmlRequest;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** Uploads the file at srcPath to cosPath in bucket; uploadId (resuming a multipart upload) is not used. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(service, new CosXmlRequest(bucket, cosPath, srcPath, null));
    }

    /** Uploads the bytes to cosPath in bucket. */
    public COSXMLUploadTask upload(String bucket, String cosPath, byte[] bytes) {
        return new COSXMLUploadTask(service, new CosXmlRequest(bucket, cosPath, null, bytes));
    }
}

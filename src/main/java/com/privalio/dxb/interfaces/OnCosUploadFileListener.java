package com.privalio.dxb.interfaces;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;

/**
 * @des CosUploadFileListener
 */
public interface OnCosUploadFileListener {

    /**
     * @param transferState 上传状态
     *                      1、initialized          表示初始状态
     *                      2、waiting              等待状态
     *                      3、in progress          上传中
     *                      4、completed            上传完成
     *                      5、canceled             已取消
     *                      6、failed               失败
     *                      7、paused               已暂停
     *                      8、resumed waiting      恢复等待
     *                      9、resumed in progress  恢复上传
     *                      10、waiting for retry   等待重试
     */
    void onCosUploadFileStateChanged(TransferState transferState);

    /**
     * COS上传的进度条
     *
     * @param complete 已完成的大小
     * @param target   总的大小（单位都是byte）
     */
    void onCosUploadFileProgress(long complete, long target);

    /**
     * COS上传监听
     *
     * @param request       请求
     * @param cosXmlResult  结果
     * @param uploadUrl     带前缀的图片地址
     */
    void onCosUploadFileSuccess(CosXmlRequest request, CosXmlResult cosXmlResult, String uploadUrl);

    /**
     * COS上传监听
     *
     * @param cosXmlRequest                    请求
     * @param cosXmlClientException            客户端异常
     * @param cosXmlServiceException           服务端异常
     */
    void onCosUploadFileFail(CosXmlRequest cosXmlRequest, CosXmlClientException cosXmlClientException, CosXmlServiceException cosXmlServiceException);
}

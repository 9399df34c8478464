/*
 * Wraps Tencent COS uploads in a process-wide singleton. initTransfer builds a default
 * TransferConfig and a CosXmlService whose credential provider carries the given signature bean.
 * uploadFile and uploadBytes then start a TransferManager upload using those shared fields. Each
 * upload replaces the stored task, so pause, resume and cancel reach only the most recent one.
 * Progress, result and state callbacks are logged with the current thread name and passed on to
 * the caller's listener, with docDir returned unchanged on success. initTransfer has to run before
 * any upload, since both upload methods read the service and config it stores.
 */
package com.privalio.dxb.utils;

import android.content.Context;

import com.privalio.dxb.beans.response.ImgSignResponseBean;
import com.privalio.dxb.interfaces.OnCosUploadFileListener;
import com.privalio.dxb.utils.cos.LzgCosXmlService;
import com.privalio.dxb.utils.cos.LzgCredentialProvider;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.nio.charset.Charset;

/**
 * @describe：腾讯云文件上传Utils
 */
public class TransferUtils {

    public static final String TAG = "TransferUtils";


    /**
     * Held volatile so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static TransferUtils sInstance;

    private TransferConfig mTransferConfig;
    /**
     * Task of the latest upload started; null until the first upload, then overwritten by every
     * uploadFile or uploadBytes call.
     */
    private COSXMLUploadTask mCosXmlUploadTask;
    private CosXmlService mCosXmlService;
    private LzgCosXmlService mLzgCosXmlService;

    private TransferUtils() {
    }

    public static TransferUtils getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (TransferUtils.class) {
                if (sInstance == null) {
                    sInstance = new TransferUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Uploads started after this call use the service and config it stores, so a new signature
     * bean applies only to uploads begun afterwards.
     */
    public void initTransfer(Context context, ImgSignResponseBean imgSignBean) {
        mTransferConfig = new TransferConfig.Builder().build();
        LzgCredentialProvider lzgCredentialProvider = new LzgCredentialProvider();
        lzgCredentialProvider.setSignatureInfo(imgSignBean);
        // The provider holds the signature from imgSignBean, so requests made through this service
        // are signed with it.
        mCosXmlService = LzgCosXmlService.getInstance().initCosXmlService(context, lzgCredentialProvider);
    }

    /**
     * path is the local file to send and cosPath the object key inside bucket; docDir plays no
     * part in the upload and only comes back in onCosUploadFileSuccess.
     */
    public void uploadFile(String path, String cosPath, String bucket, final String docDir, OnCosUploadFileListener onCosUploadFileListener) {

        // 初始化 TransferManager
        TransferManager transferManager = new TransferManager(mCosXmlService, mTransferConfig);
        // 上传文件
        mCosXmlUploadTask = transferManager.upload(bucket, cosPath, path, null);
        // Each callback checks the listener for null, so passing null still runs the upload and
        // only logs.
        mCosXmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                LogUtils.d(TAG, "当前线程onProgress--->" + Thread.currentThread().getName());
                if (onCosUploadFileListener != null) {
                    onCosUploadFileListener.onCosUploadFileProgress(progress, max);
                }
            }
        });
        mCosXmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                LogUtils.d(TAG, "当前线程onSuccess" + Thread.currentThread().getName());
                if (onCosUploadFileListener != null) {
                    onCosUploadFileListener.onCosUploadFileSuccess(request, result, docDir);
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Either exception may be null; only a non-null client error's message is logged,
                // and both are forwarded as received.
                if (clientException != null) {
                    LogUtils.d(TAG, "失败了" + clientException.getMessage());
                }
                LogUtils.d(TAG, "当前线程onFail" + Thread.currentThread().getName());
                if (onCosUploadFileListener != null) {
                    onCosUploadFileListener.onCosUploadFileFail(request, clientException, serviceException);
                }
            }
        });

        // Forwards each TransferState the task reports, so the caller can follow pause, resume and
        // cancel made through this class.
        mCosXmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                LogUtils.d(TAG, "当前线程onStateChanged" + Thread.currentThread().getName());
                if (onCosUploadFileListener != null) {
                    onCosUploadFileListener.onCosUploadFileStateChanged(state);
                }
            }
        });

    }

    /**
     * 上传字节数组
     * @param uploadContentStr
     * @param cosPath
     * @param bucket
     * @param docDir
     * @param onCosUploadFileListener
     */
    public void uploadBytes(String uploadContentStr, String cosPath, String bucket, final String docDir, OnCosUploadFileListener onCosUploadFileListener) {

        // 初始化 TransferManager
        TransferManager transferManager = new TransferManager(mCosXmlService, mTransferConfig);
        // 上传文件
        mCosXmlUploadTask = transferManager.upload(bucket, cosPath, uploadContentStr.getBytes(Charset.forName("UTF-8")));
        // The content above is encoded as UTF-8, so the upload size is the byte count, not the
        // char count: "é" is one char but two bytes. A null string throws NullPointerException
        // before any task is created.
        mCosXmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                LogUtils.d(TAG, "当前线程onProgress--->" + Thread.currentThread().getName());
                if (onCosUploadFileListener != null) {
                    onCosUploadFileListener.onCosUploadFileProgress(progress, max);
                }
            }
        });
        // Same result handling as uploadFile, with docDir returned on success in the same way.
        mCosXmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                LogUtils.d(TAG, "当前线程onSuccess" + Thread.currentThread().getName());
                if (onCosUploadFileListener != null) {
                    onCosUploadFileListener.onCosUploadFileSuccess(request, result, docDir);
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (clientException != null) {
                    LogUtils.d(TAG, "失败了" + clientException.getMessage());
                }
                LogUtils.d(TAG, "当前线程onFail" + Thread.currentThread().getName());
                if (onCosUploadFileListener != null) {
                    onCosUploadFileListener.onCosUploadFileFail(request, clientException, serviceException);
                }
            }
        });

        mCosXmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                LogUtils.d(TAG, "当前线程onStateChanged" + Thread.currentThread().getName());
                if (onCosUploadFileListener != null) {
                    onCosUploadFileListener.onCosUploadFileStateChanged(state);
                }
            }
        });

    }

    /**
     * Pause, resume and cancel do nothing before the first upload; after that they reach only the
     * last stored task, not earlier uploads still running.
     */
    public void pause() {
        if (mCosXmlUploadTask != null) {
            mCosXmlUploadTask.pause();
        }
    }

    /**
     * Acts on the same latest task that pause reached.
     */
    public void resume() {
        if (mCosXmlUploadTask != null) {
            mCosXmlUploadTask.resume();
        }
    }

    public void cancel() {
        if (mCosXmlUploadTask != null) {
            mCosXmlUploadTask.cancel();
        }
    }


}

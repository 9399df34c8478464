/*
 * Replacement for the Tencent Cloud object storage (COS) SDK's COSXMLUploadTask: runs one upload on a
 * background thread as soon as it is made, reporting progress, state and outcome from that thread.
 * States and the outcome reached before a listener is set are handed to it when it is set.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class COSXMLUploadTask {
    private static final AtomicInteger THREADS = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cos-upload-" + THREADS.incrementAndGet());
        t.setDaemon(true);
        return t;
    });

    private final CosXmlService service;
    private final CosXmlRequest request;

    private TransferState state;
    /** Raised by pause and cancel, so a run they stopped cannot report after a resume. */
    private int generation;
    private final List<TransferState> pendingStates = new ArrayList<>();
    private TransferStateListener stateListener;
    private volatile CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    /** Outcome waiting for a result listener: a result, or the two exceptions. */
    private boolean outcomePending;
    private CosXmlResult pendingResult;
    private CosXmlClientException pendingClientException;
    private CosXmlServiceException pendingServiceException;

    COSXMLUploadTask(CosXmlService service, CosXmlRequest request) {
        this.service = service;
        this.request = request;
        start();
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        List<TransferState> replay;
        synchronized (this) {
            stateListener = listener;
            replay = new ArrayList<>(pendingStates);
            pendingStates.clear();
        }
        if (listener != null) {
            for (TransferState s : replay) {
                listener.onStateChanged(s);
            }
        }
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean deliver;
        synchronized (this) {
            resultListener = listener;
            deliver = listener != null && outcomePending;
            outcomePending = false;
        }
        if (deliver) {
            deliver(listener, pendingResult, pendingClientException, pendingServiceException);
        }
    }

    /** Stops the upload; resume() starts it again from the beginning. */
    public void pause() {
        if (moveTo(TransferState.PAUSED, TransferState.WAITING, TransferState.IN_PROGRESS)) {
            service.cancel(request);
        }
    }

    public void resume() {
        if (moveTo(TransferState.WAITING, TransferState.PAUSED)) {
            EXECUTOR.execute(this::run);
        }
    }

    /** Stops the upload for good; the result listener gets an "upload canceled" client exception. */
    public void cancel() {
        if (moveTo(TransferState.CANCELED, TransferState.WAITING, TransferState.IN_PROGRESS, TransferState.PAUSED)) {
            service.cancel(request);
            finish(null, new CosXmlClientException("upload canceled", null), null);
        }
    }

    private void start() {
        moveTo(TransferState.WAITING, (TransferState) null);
        EXECUTOR.execute(this::run);
    }

    private void run() {
        int gen;
        synchronized (this) {
            gen = generation;
        }
        if (!moveTo(TransferState.IN_PROGRESS, TransferState.WAITING)) {
            return;
        }
        CosXmlResult result = null;
        CosXmlClientException clientException = null;
        CosXmlServiceException serviceException = null;
        try {
            result = service.putObject(request, (complete, target) -> {
                CosXmlProgressListener l = progressListener;
                if (l != null) {
                    l.onProgress(complete, target);
                }
            });
        } catch (CosXmlClientException e) {
            clientException = e;
        } catch (CosXmlServiceException e) {
            serviceException = e;
        }
        // A pause or cancel that stopped the transfer has already set the state.
        synchronized (this) {
            if (gen != generation) {
                return;
            }
        }
        if (moveTo(result != null ? TransferState.COMPLETED : TransferState.FAILED, TransferState.IN_PROGRESS)) {
            finish(result, clientException, serviceException);
        }
    }

    /** Moves to next when the current state is one of from; tells the state listener. */
    private boolean moveTo(TransferState next, TransferState... from) {
        TransferStateListener l;
        synchronized (this) {
            boolean allowed = false;
            for (TransferState f : from) {
                allowed |= state == f;
            }
            if (!allowed) {
                return false;
            }
            state = next;
            if (next == TransferState.PAUSED || next == TransferState.CANCELED) {
                generation++;
            }
            l = stateListener;
            if (l == null) {
                pendingStates.add(next);
            }
        }
        if (l != null) {
            l.onStateChanged(next);
        }
        return true;
    }

    private void finish(CosXmlResult result, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        CosXmlResultListener l;
        synchronized (this) {
            l = resultListener;
            if (l == null) {
                outcomePending = true;
                pendingResult = result;
                pendingClientException = clientException;
                pendingServiceException = serviceException;
            }
        }
        if (l != null) {
            deliver(l, result, clientException, serviceException);
        }
    }

    private void deliver(CosXmlResultListener l, CosXmlResult result,
                         CosXmlClientException clientException, CosXmlServiceException serviceException) {
        if (result != null) {
            l.onSuccess(request, result);
        } else {
            l.onFail(request, clientException, serviceException);
        }
    }
}

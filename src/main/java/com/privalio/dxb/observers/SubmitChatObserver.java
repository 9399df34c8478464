/*
 * RxJava observer for the call-record submission that turns each event into one listener callback.
 * onNext maps status to onSuccess or onFail, onError maps the throwable to onFail, and onComplete
 * is forwarded. The Disposable is never stored, so the subscription cannot be cancelled from here.
 */
package com.privalio.dxb.observers;

import com.privalio.dxb.beans.response.CallChatResponseBean;
import com.privalio.dxb.interfaces.OnResultListener;
import com.privalio.dxb.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 通话记录提交的观察者。与 BaseObserver 不同，失败(非 SUCCESS 状态或网络错误)也会交给
 * OnResultListener.onFail，监听器可以为 null。
 */
public class SubmitChatObserver implements Observer<CallChatResponseBean> {

    public static final String TAG = "SubmitChatObserver";
    private final OnResultListener<CallChatResponseBean> mOnResultListener;

    public SubmitChatObserver(OnResultListener<CallChatResponseBean> onResultListener) {
        mOnResultListener = onResultListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CallChatResponseBean callChatResponseBean) {
        if (mOnResultListener == null) {
            return;
        }
        if ("SUCCESS".equals(callChatResponseBean.getStatus())) {
            mOnResultListener.onSuccess(callChatResponseBean);
        } else {
            String message = callChatResponseBean.getMessage();
            // A missing or empty server message gets the fixed fallback text, so this path always
            // passes non-empty text to onFail.
            if (message == null || message.isEmpty()) {
                message = "提交通话记录失败";
            }
            mOnResultListener.onFail(message);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.d(TAG, "e---->" + e.getMessage());
        if (mOnResultListener != null) {
            // e.getMessage() may be null for exceptions built without a message, so unlike the
            // onNext path, onFail can receive null here.
            mOnResultListener.onFail(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if (mOnResultListener != null) {
            mOnResultListener.onComplete();
        }
    }
}

package com.privalio.dxb.observers;

import com.privalio.dxb.interfaces.OnResultListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 将结果转发给 OnResultListener，错误交给 onFail
 *
 * @param <T>
 */
public class BaseObserver<T> implements Observer<T> {

    public static final String TAG = "BaseObserver";
    private OnResultListener<T> mOnResultListener;


    public BaseObserver(OnResultListener<T> onResultListener) {
        mOnResultListener = onResultListener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // A null listener is allowed; results are then discarded.
        if (mOnResultListener != null) {
            mOnResultListener.onSuccess(t);
        }

    }

    /**
     * Errors reach the listener's onFail. Under the Rx contract, onComplete does not follow an
     * error, so the listener's onComplete never fires after a failure.
     */
    @Override
    public void onError(Throwable e) {
        if (mOnResultListener != null) {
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

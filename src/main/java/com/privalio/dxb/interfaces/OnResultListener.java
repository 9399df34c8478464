/*
 * Generic result callbacks: a typed value on success, a message string on failure, then
 * completion.
 */
package com.privalio.dxb.interfaces;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnResultListener
 */
public interface OnResultListener<T> {

    void onSuccess(T result);

    void onFail(String errorMessage);

    void onComplete();
}

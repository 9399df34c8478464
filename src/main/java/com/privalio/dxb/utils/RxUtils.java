/*
 * Wraps RxJava 2 streams to give one-shot delays, second-by-second countdowns, repeating ticks and
 * plain thread hops. Each call returns a Disposable, which the caller must keep and dispose to
 * stop the stream early. The timer streams tick on RxJava's computation scheduler and use
 * observeOn to move to the Android main thread before any listener runs. switchThread subscribes
 * on the main thread and switchSonThread on the io scheduler. Every subscription passes LOG_ERROR
 * as its error consumer, so a failure is logged here instead of reaching RxJava's global error
 * handler.
 */
package com.privalio.dxb.utils;

import com.privalio.dxb.interfaces.OnCountdownCompleteListener;
import com.privalio.dxb.interfaces.OnIntervalListener;
import com.privalio.dxb.interfaces.OnSwitchThreadListener;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 线程切换与计时工具。计时类回调都在主线程执行。
 */
public class RxUtils {

    private static final String TAG = "RxUtils";

    /**
     * Shared error consumer for every subscription in this class; passing the throwable as the
     * last argument makes Android log its stack trace too.
     */
    private static final Consumer<Throwable> LOG_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            android.util.Log.e(TAG, "error----->" + throwable, throwable);
        }
    };

    /**
     * 延时 seconds 秒后在主线程回调一次
     */
    public static Disposable timer(int seconds, final OnCountdownCompleteListener listener) {
        // Negative delays are clamped to 0, so timer(-3, l) behaves like timer(0, l) and calls
        // back as soon as the main thread picks up the tick.
        return Observable.timer(Math.max(seconds, 0), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // A null listener is allowed; the delay still runs and just completes.
                        if (listener != null) {
                            listener.onCountdownComplete();
                        }
                    }
                }, LOG_ERROR);
    }

    /**
     * 倒计时 seconds 秒（每秒一跳），结束后在主线程回调
     */
    public static Disposable countdown(final int seconds, final OnCountdownCompleteListener listener) {
        // With zero or negative seconds nothing is counted: the listener is called once on the
        // main thread through switchThread.
        if (seconds <= 0) {
            return switchThread(new Action() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCountdownComplete();
                    }
                }
            });
        }
        // interval emits 0, 1, 2, … one second apart, starting one second after subscribing, and
        // take(seconds) stops after that many ticks, so completion comes about seconds seconds
        // later.
        return Observable.interval(1, TimeUnit.SECONDS)
                .take(seconds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Logs the seconds still left: for seconds = 3 the ticks 0, 1, 2 log 2, 1,
                        // 0.
                        LogUtils.d(TAG, "countdown----->" + (seconds - aLong - 1));
                    }
                }, LOG_ERROR, new Action() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCountdownComplete();
                        }
                    }
                });
    }

    /**
     * 每隔 seconds 秒在主线程回调一次，直到返回的 Disposable 被取消
     */
    public static Disposable interval(int seconds, final OnIntervalListener listener) {
        // Periods under one second are raised to 1, so interval(0, l) ticks once a second instead
        // of continuously.
        long period = Math.max(seconds, 1);
        // The first tick arrives after one full period, not at once; tick values count up from 0.
        return Observable.interval(period, period, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        listener.onInterval(aLong);
                    }
                }, LOG_ERROR, new Action() {
                    @Override
                    public void run() {
                        listener.onComplete();
                    }
                });
    }

    /**
     * 切换到主线程执行
     */
    public static Disposable switchThread(Action action) {
        // fromAction runs the action when subscribed, and subscribeOn(mainThread) posts that
        // subscription to the main looper, so the action runs later even when the caller is
        // already on the main thread.
        return Completable.fromAction(action)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    // Completion needs no work; this subscribe overload is used only so that
                    // failures reach LOG_ERROR.
                    @Override
                    public void run() {
                    }
                }, LOG_ERROR);
    }

    /**
     * 切换到子线程执行
     */
    public static Disposable switchSonThread(final OnSwitchThreadListener listener) {
        // The listener runs on an io pool thread, not the main thread, so it must not touch views
        // directly.
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                listener.onSwitchThread();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                    }
                }, LOG_ERROR);
    }
}

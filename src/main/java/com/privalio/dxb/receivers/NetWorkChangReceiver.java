/*
 * Waits for each received broadcast until RxUtils.countdown(3, ...) completes, then reads the
 * network state through NetUtils. A state of -1 shows a "not connected" toast. A connected state
 * that follows a recorded -1 posts a sticky EventBus event with code 1010. Every check stores its
 * result for the next broadcast.
 */
package com.privalio.dxb.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privalio.dxb.beans.event.EventBusInfoBean;
import com.privalio.dxb.interfaces.OnCountdownCompleteListener;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.NetUtils;
import com.privalio.dxb.utils.RxUtils;
import com.privalio.dxb.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class NetWorkChangReceiver extends BroadcastReceiver {

    public static final String TAG = "NetWorkChangReceiver";// 标签
    /**
     * Starts at 2, so the first check made by this receiver instance never counts as a reconnect.
     * The callback updates it, so the value carries only across broadcasts handled by the same
     * instance.
     */
    private int lastNetWorkState = 2;//最近一个网络状态，用于判断网络是否已经恢复连接；2 表示尚未初始化

    @Override
    public void onReceive(final Context context, final Intent intent) {
        RxUtils.countdown(3, new OnCountdownCompleteListener() {
            @Override
            public void onCountdownComplete() {
                int netWorkState = NetUtils.getNetWorkState(context);
                LogUtils.d(TAG, "network----->"+netWorkState);
                if (netWorkState == -1) {//无网络
                    ToastUtils.show(context, "当前网络未连接");
                } else {//有网络
                    LogUtils.d(TAG, "网络连接");
                    LogUtils.d(TAG,"lastNetWorkState----->"+lastNetWorkState);
                    //非初始化时，如果上个网络状态是不可用则网络恢复连接
                    if (lastNetWorkState != 2 && lastNetWorkState == -1) {
                        LogUtils.d(TAG, "网络恢复连接");
                        EventBusInfoBean eventBusInfoBean = new EventBusInfoBean();
                        eventBusInfoBean.setCode(1010);
                        // Posted as sticky, so a subscriber that registers later still receives
                        // the latest such event.
                        EventBus.getDefault().postSticky(eventBusInfoBean);
                    }
                }
                lastNetWorkState = netWorkState;

            }
        });
    }

}

/*
 * Reports the current connection kind as one of the NETWORK_* codes by asking ConnectivityManager
 * for the active network. A missing service, no active network, or one not yet connected all give
 * NETWORK_NONE. Wifi and mobile map to their own codes, and any other type, such as ethernet,
 * falls to NETWORK_OTHER.
 */
package com.privalio.dxb.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtils {

    /** 没有网络 */
    public static final int NETWORK_NONE = -1;
    /** 移动网络 */
    public static final int NETWORK_MOBILE = 0;
    /** 无线网络 */
    public static final int NETWORK_WIFI = 1;
    /** 其它网络（以太网等）；2 留给 NetWorkChangReceiver 表示“尚未初始化” */
    public static final int NETWORK_OTHER = 3;

    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_OTHER;
        }
    }
}

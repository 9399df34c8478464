/*
 * Stand-in for the one-click phone login SDK's RichAuth (a sign-in service reached through the
 * carrier's mobile-data gateway). init checks its arguments and remembers the app id. login can
 * never get a carrier token here (no carrier gateway is reachable), so it always answers
 * onTokenFailure with the reason found: not initialised, no SIM, mobile data off, or no gateway.
 * Callbacks run on the main thread.
 */
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rich.oauth.callback.InitCallback;

public class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String appId;

    private RichAuth() {
    }

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, final InitCallback callback, long timeoutMillis) {
        final String error;
        if (context == null) {
            error = "context is null";
        } else if (TextUtils.isEmpty(appId)) {
            error = "appId is empty";
        } else {
            this.appId = appId;
            error = null;
        }
        if (callback != null) {
            main.post(() -> {
                if (error == null) {
                    callback.onInitSuccess();
                } else {
                    callback.onInitFailure(error);
                }
            });
        }
    }

    public void login(Activity activity, final TokenCallback callback) {
        final String reason;
        if (appId == null) {
            reason = "RichAuth is not initialized";
        } else if (!hasSim(activity)) {
            reason = "no SIM card";
        } else if (!onMobileData(activity)) {
            reason = "mobile data is off";
        } else {
            reason = "carrier gateway is unreachable";
        }
        main.post(() -> callback.onTokenFailure(reason));
    }

    /** The carrier's login token or why there is none. */
    public interface TokenCallback {

        void onTokenSuccess(String token);

        void onTokenFailure(String errorMsg);
    }

    private static boolean hasSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private static boolean onMobileData(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }
}

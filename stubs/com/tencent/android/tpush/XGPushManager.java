/*
 * Stand-in for the Tencent push (TPNS) SDK's XGPushManager. Registration yields a device token
 * (a random UUID-like token kept in the stand-in's own SharedPreferences, so it stays the same for
 * the installed app), accounts are kept per account type, and both results are also broadcast to
 * the app's XGPushBaseReceiver as the push service's FEEDBACK broadcasts.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class XGPushManager {

    private static final String TAG = "XGPush";
    private static final String PREFS = "tpush_stand_in";
    private static final String KEY_TOKEN = "device_token";

    /** Bound accounts, one per account type (a later upsert of the same type replaces it). */
    private static final Map<Integer, AccountInfo> sAccounts = new LinkedHashMap<>();

    public static void registerPush(Context context, XGIOperateCallback callback) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String token;
        synchronized (XGPushManager.class) {
            SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            token = sp.getString(KEY_TOKEN, null);
            if (token == null) {
                // The token is made locally from two random UUIDs (32 plus 8 hex characters)
                // without contacting any push service, unlike the SDK, which obtains its token
                // from the push service.
                token = UUID.randomUUID().toString().replace("-", "")
                        + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
                sp.edit().putString(KEY_TOKEN, token).apply();
            }
        }
        log("registerPush token=" + token);
        if (callback != null) {
            // The callback runs on the caller's thread before registerPush returns, whereas the
            // SDK answers later, once the push service has replied.
            callback.onSuccess(token, 0);
        }
        app.sendBroadcast(feedback(app, XGPushBaseReceiver.TYPE_REGISTER, 0));
    }

    public static void upsertAccounts(Context context, List<AccountInfo> accountInfoList, XGIOperateCallback callback) {
        if (accountInfoList == null || accountInfoList.isEmpty()) {
            if (callback != null) {
                callback.onFail(accountInfoList, -1, "account list is empty");
            }
            return;
        }
        StringBuilder names = new StringBuilder();
        synchronized (sAccounts) {
            for (AccountInfo info : accountInfoList) {
                // Accounts live only in this in-memory map for the life of the process and go to
                // no server, unlike the SDK, which binds them on the push service.
                sAccounts.put(info.accountType, info);
                names.append(names.length() == 0 ? "" : ",").append(info.accountName);
            }
        }
        log("upsertAccounts " + names);
        if (callback != null) {
            callback.onSuccess(accountInfoList, 0);
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent feedback = feedback(app, XGPushBaseReceiver.TYPE_SET_ACCOUNT, 0);
        feedback.putExtra(XGPushBaseReceiver.EXTRA_OPERATE_NAME, names.toString());
        app.sendBroadcast(feedback);
    }

    /** The accounts bound so far (stand-in accessor). */
    public static List<AccountInfo> getAccounts() {
        synchronized (sAccounts) {
            return new ArrayList<>(sAccounts.values());
        }
    }

    private static Intent feedback(Context app, int type, int code) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.setPackage(app.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, type);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CODE, code);
        return intent;
    }

    private static void log(String msg) {
        if (XGPushConfig.isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static class AccountInfo {
        public int accountType;
        public String accountName;

        public AccountInfo(int accountType, String accountName) {
            this.accountType = accountType;
            this.accountName = accountName;
        }

        @Override
        public String toString() {
            return "AccountInfo{type=" + accountType + ", name=" + accountName + "}";
        }
    }

    public enum AccountType {
        UNKNOWN(0);

        private final int value;

        AccountType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

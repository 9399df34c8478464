/*
 * Stand-in for the Tencent push (TPNS) SDK's XGPushBaseReceiver: a BroadcastReceiver that turns the
 * push service's broadcasts into its callbacks. PUSH_MESSAGE carries a pass-through message;
 * FEEDBACK carries one operation result whose kind is the int extra EXTRA_TYPE (TYPE_*), with the
 * result code in EXTRA_CODE and the fields named by the other EXTRA_* keys.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";

    public static final String EXTRA_TYPE = "feedback_type";
    public static final String EXTRA_CODE = "error_code";
    public static final String EXTRA_OPERATE_NAME = "operate_name";
    public static final String EXTRA_OPERATE_NAME2 = "operate_name2";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ACTIVITY = "activity";
    public static final String EXTRA_ACTION_TYPE = "action_type";

    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_UNREGISTER = 2;
    public static final int TYPE_SET_TAG = 3;
    public static final int TYPE_DELETE_TAG = 4;
    public static final int TYPE_NOTIFICATION_CLICKED = 5;
    public static final int TYPE_NOTIFICATION_SHOWED = 6;
    public static final int TYPE_SET_ATTRIBUTE = 7;
    public static final int TYPE_QUERY_TAGS = 8;
    public static final int TYPE_DELETE_ATTRIBUTE = 9;
    public static final int TYPE_SET_ACCOUNT = 10;
    public static final int TYPE_DELETE_ACCOUNT = 11;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // A pass-through message reaches onTextMessage with nothing taken from the intent, unlike
        // the SDK, which fills the message's title, content and custom content from the push.
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage());
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        int code = intent.getIntExtra(EXTRA_CODE, 0);
        String name = intent.getStringExtra(EXTRA_OPERATE_NAME);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_REGISTER:
                // The register result handed on is empty, whereas the SDK's result carries the
                // device token and related registration fields.
                onRegisterResult(context, code, new XGPushRegisterResult());
                break;
            case TYPE_UNREGISTER:
                onUnregisterResult(context, code);
                break;
            case TYPE_SET_TAG:
                onSetTagResult(context, code, name);
                break;
            case TYPE_DELETE_TAG:
                onDeleteTagResult(context, code, name);
                break;
            case TYPE_NOTIFICATION_CLICKED:
                onNotificationClickedResult(context, new XGPushClickedResult(intent));
                break;
            case TYPE_NOTIFICATION_SHOWED:
                onNotificationShowedResult(context, new XGPushShowedResult());
                break;
            case TYPE_SET_ATTRIBUTE:
                onSetAttributeResult(context, code, name);
                break;
            case TYPE_QUERY_TAGS:
                onQueryTagsResult(context, code, name, intent.getStringExtra(EXTRA_OPERATE_NAME2));
                break;
            case TYPE_DELETE_ATTRIBUTE:
                onDeleteAttributeResult(context, code, name);
                break;
            case TYPE_SET_ACCOUNT:
                onSetAccountResult(context, code, name);
                break;
            case TYPE_DELETE_ACCOUNT:
                onDeleteAccountResult(context, code, name);
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);
}

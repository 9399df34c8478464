/*
 * Extends the push SDK's base receiver and acts only on notification click results; every other
 * callback is left empty. A result whose action is clicked or delete is logged with its title,
 * content and custom content. Any result that is not a delete is reported through
 * SensorsDataUtils.notificationClicked with the title, content and activity name.
 */
package com.privalio.dxb.receivers;

import android.content.Context;

import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.SensorsDataUtils;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class NotificationReceiver extends XGPushBaseReceiver {

    public static final String TAG = "NotificationReceiver";

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {

    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult result) {
        // Both arguments are read below, so a null in either ends handling before any logging or
        // reporting.
        if (context == null || result == null) {
            return;
        }
        // Stays empty when the action type is neither clicked nor delete, so the last log line
        // then carries no detail.
        String tips = "";
        if (result.getActionType() == NotificationAction.clicked.getType()) {
            // 通知在通知栏被点击
            tips = "通知被打开 :" + result;

        } else if (result.getActionType() == NotificationAction.delete.getType()) {
            // 通知被清除
            tips = "通知被清除 :" + result;
        }
        LogUtils.d(TAG, "title----->" + result.getTitle());
        LogUtils.d(TAG, "content----->" + result.getContent());
        LogUtils.d(TAG, "customContent----->" + result.getCustomContent());
        // A cleared notification is not reported as a click.
        if (result.getActionType() != NotificationAction.delete.getType()) {
            // The test excludes only delete, so an action type other than clicked or delete is
            // still reported here as a click.
            SensorsDataUtils.notificationClicked(result.getTitle(), result.getContent(), result.getActivityName());
        }
        LogUtils.d(TAG, "广播接收到通知:" + tips);
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attributeName) {

    }

    @Override
    public void onQueryTagsResult(Context context, int errorCode, String data, String operateName) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {

    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String account) {

    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String account) {

    }
}

/*
 * Sets up the Sensors Analytics SDK and reports the app's tracking events to it. initSensorsData
 * configures the SDK and must run before the rest, since every other method calls
 * SensorsDataAPI.sharedInstance(). Each reporting method, registerProperties included, hands its
 * work to RxUtils.switchSonThread as an OnSwitchThreadListener. It returns at once, and the
 * property JSONObject is built and the event sent inside that callback, not on the caller's own
 * path.
 */
package com.privalio.dxb.utils;

import android.content.Context;

import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.OnSwitchThreadListener;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataUtils {

    public static void initSensorsData(Context context) {
        // Events go to the server at Constants.SA_SERVER_URL. The auto-track types are bit flags
        // joined with |, so clicks, app start, app end and screen views are collected without
        // explicit calls, and SDK logging is switched on.
        SAConfigOptions options = new SAConfigOptions(Constants.SA_SERVER_URL);
        options.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_CLICK |
                        SensorsAnalyticsAutoTrackEventType.APP_START |
                        SensorsAnalyticsAutoTrackEventType.APP_END |
                        SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN)
                .enableLog(true);
        // The JavaScript bridge lets web pages shown in the app report events through this same
        // SDK instance.
        options.enableJavaScriptBridge(true);
        // The SDK is started before registerProperties, so the super properties are registered on
        // the configured shared instance.
        SensorsDataAPI.startWithConfigOptions(context, options);
        //App 事件公共属性设置
        registerProperties(context);
    }

    public static void trackAppInstall() {
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                try {
                    JSONObject properties = new JSONObject();
                    // The install event carries an empty property object, and the broad catch
                    // keeps any SDK exception from leaving the callback.
                    SensorsDataAPI.sharedInstance().trackAppInstall(properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void trackAppCrash() {
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                // Unlike the install call, this one has no try block, so an exception from the SDK
                // leaves the callback.
                SensorsDataAPI.sharedInstance().trackAppCrash();
            }
        });
    }

    /**
     * App 事件公共属性设置
     */
    private static void registerProperties(Context context) {
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                try {
                    // Super properties are attached to every event tracked after registration, so
                    // those events carry product_name, the application name that AppInfoUtils
                    // reports.
                    JSONObject properties = new JSONObject();
                    //产品名称
                    properties.put("product_name", AppInfoUtils.getApplicationName(context));
                    SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * AppLogin：用户登录后调用，用于关联用户
     */
    public static void recordLogin(final String userId) {
        LogUtils.d("TAG", "recordLogin");
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                // login associates the events tracked after it with userId.
                SensorsDataAPI.sharedInstance().login(userId);
            }
        });
    }

    /**
     * 点击通知栏推送消息时触发
     */
    public static void notificationClicked(final String title, final String content, final String url) {
        LogUtils.d("TAG", "notificationClicked");
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                try {
                    // org.json's put removes the key when the value is null, so a null title,
                    // content or url leaves that property out instead of sending null; put
                    // declares the checked JSONException, hence the catch.
                    JSONObject properties = new JSONObject();
                    //消息标题
                    properties.put("app_push_msg_title", title);
                    //消息内容
                    properties.put("app_push_msg_content", content);
                    //页面路径
                    properties.put("app_push_jump_url", url);
                    // The event is named AppPushClick and carries the three properties above.
                    SensorsDataAPI.sharedInstance().track("AppPushClick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 曝光
     *
     * @param startup_id   启动广告id
     * @param startup_name 启动广告名称
     */
    public static void startupExposure(final String startup_id, final String startup_name) {
        LogUtils.d("TAG", "startupExposure");
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                try {
                    // The same null rule applies: a null id or name is left out of the
                    // startupExposure event.
                    JSONObject properties = new JSONObject();
                    //启动广告id
                    properties.put("startup_id", startup_id);
                    //启动广告名称
                    properties.put("startup_name", startup_name);
                    SensorsDataAPI.sharedInstance().track("startupExposure", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点击
     *
     * @param startup_id   启动广告id
     * @param startup_name 启动广告名称
     * @param jump_url     跳转地址
     */
    public static void startupClick(final String startup_id, final String startup_name, final String jump_url) {
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                try {
                    // Here and in infoPreviewOperate the log runs inside the callback, so it
                    // appears when the work runs, while recordLogin, notificationClicked and
                    // startupExposure log at the call itself.
                    LogUtils.d("TAG", "startupClick");
                    JSONObject properties = new JSONObject();
                    //启动广告id
                    properties.put("startup_id", startup_id);
                    //启动广告名称
                    properties.put("startup_name", startup_name);
                    // jump_url is sent under its own name beside the id and name in the
                    // startupClick event.
                    properties.put("jump_url", jump_url);
                    SensorsDataAPI.sharedInstance().track("startupClick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param method              数据埋点方法名
     * @param page_name_belong    所属页面名称
     * @param insurance_name      险种名称
     * @param insurance_type      险种类型
     * @param information_name    资料名称
     * @param operation_type      操作类型（查看，下载，分享）
     */
    public static void infoPreviewOperate(final String method, final String page_name_belong, final String insurance_name, final String insurance_type, final String information_name, final String operation_type) {
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                try {
                    LogUtils.d("TAG", "infoPreviewOperate");
                    JSONObject properties = new JSONObject();
                    //所属页面名称
                    properties.put("page_name_belong", page_name_belong);
                    properties.put("insurance_name", insurance_name);
                    properties.put("insurance_type", insurance_type);
                    properties.put("information_name", information_name);
                    properties.put("operation_type", operation_type);
                    // The caller's method string becomes the event name, so one helper can report
                    // any event that carries these five properties.
                    SensorsDataAPI.sharedInstance().track(method, properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Checks that a notification-click feedback broadcast from the push SDK ends up as an AppPushClick
 * analytics event carrying the notification's title, content and target activity. The test starts
 * the analytics SDK, installs a track callback that keeps the properties of every event by name,
 * and sends the broadcast to the app's own package. It then idles the main looper until the event
 * shows up or five seconds pass.
 */
package com.privalio.dxb.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.privalio.dxb.utils.SensorsDataUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void clickingAPushNotificationRecordsAppPushClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 已同意协议的用户启动时 BaseApplication 启动神策 SDK
        SensorsDataUtils.initSensorsData(app);
        // Concurrent map, because the track callback may run off the test thread while the loop
        // below reads the map.
        Map<String, JSONObject> tracked = new ConcurrentHashMap<>();
        // Returning true lets each event go on to be tracked as usual; the map keeps only the
        // latest properties per event name.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((event, properties) -> {
            tracked.put(event, properties);
            return true;
        });

        // 推送服务把通知点击作为 FEEDBACK 广播交给清单里的 NotificationReceiver
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_NOTIFICATION_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "课程上新")
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "新课程已上线")
                .putExtra(XGPushBaseReceiver.EXTRA_ACTIVITY, "com.privalio.dxb.actities.MainActivity"));
        // Polls for up to 5000 ms, idling the main looper each round so the manifest receiver gets
        // the broadcast, and sleeping 20 ms to let the SDK's own thread report the event.
        long end = System.currentTimeMillis() + 5000;
        while (!tracked.containsKey("AppPushClick") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // A null here means the event never arrived within the five seconds.
        JSONObject click = tracked.get("AppPushClick");
        assertNotNull("the click is tracked as AppPushClick", click);
        assertEquals("课程上新", click.getString("app_push_msg_title"));
        assertEquals("新课程已上线", click.getString("app_push_msg_content"));
        assertEquals("com.privalio.dxb.actities.MainActivity", click.getString("app_push_jump_url"));
    }
}

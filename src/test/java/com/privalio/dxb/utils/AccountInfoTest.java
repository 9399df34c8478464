/*
 * Exercises the JavaScript bridge the main page calls for tokens, login and push binding, platform
 * and version data, the notification permission, dialing, language, network and SIM information.
 * Results are read from SharedPreferences, Constants, shadow system services, the last JavaScript
 * sent to the page and toasts. A RuleChain sets Constants.SASSID before MainScreenRule starts the
 * screen, and clears SASSID and USERID after the screen closes, so the static values do not carry
 * over between tests. The default locale is restored after each test for the language cases.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.LocaleList;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.constants.Constants;
import com.tencent.android.tpush.XGPushManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Tokens, login and push bind, device and app information the page asks for (the default platform 2). */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    private final MainScreenRule main = new MainScreenRule();

    @Rule
    public final RuleChain rules = RuleChain.outerRule(new ExternalResource() {
        @Override
        protected void before() {
            // Set before the screen starts, so the platform info later echoes saas-9.
            Constants.SASSID = "saas-9";
        }

        @Override
        protected void after() {
            Constants.SASSID = "";
            Constants.USERID = "";
        }
    }).around(main);

    /**
     * Captured when the test instance is built, before any test changes the default locale.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        LocaleList.setDefault(new LocaleList(locale));
    }

    /** The stored value, whatever its type ("-" when absent). */
    private static Object sp(String key) {
        // Reads the raw map so Boolean and String values compare alike; "-" tells an absent key
        // apart from the empty string that clearing stores.
        Object value = BaseApplication.getContext().getSharedPreferences(SPUtils.FILE_NAME, 0).getAll().get(key);
        return value == null ? "-" : value;
    }

    @Test
    public void savedTokenIsReadBackAndLoginBindsThePushAccount() {
        main.bridge().JSToAppSaveToken("{\"token\":\"tk-1\"}");
        assertEquals("tk-1", sp("token"));
        // Clearing stores an empty string rather than removing the key.
        main.bridge().JSToAppClearToken();
        assertEquals("", sp("token"));

        ((BaseApplication) RuntimeEnvironment.getApplication()).registerPush();
        // After registerPush, the bridge's device token is at least 32 characters long and matches
        // the stored device_token.
        String device = main.bridge().JsToAppGetXGToken();
        assertTrue(device, device.length() >= 32);
        assertEquals(device, sp("device_token"));

        // The literal "undefined" counts as an empty payload: it shows a toast and writes no
        // isBind key.
        main.bridge().loginResult("undefined");
        main.idle();
        assertEquals("获取参数为空", ShadowToast.getTextOfLatestToast());
        assertEquals("-", sp("isBind"));

        // A valid payload sets the static USERID, stores the user and saas ids, marks isBind true
        // and binds the push account to u-7.
        main.bridge().loginResult("{\"userId\":\"u-7\",\"saasId\":\"s-3\"}");
        assertEquals("u-7", Constants.USERID);
        assertEquals("u-7", sp("user_id"));
        assertEquals("s-3", sp("saasId"));
        assertEquals(true, sp("isBind"));
        assertEquals("u-7", XGPushManager.getAccounts().get(0).accountName);
    }

    @Test
    public void pageGetsAppAndDeviceInfo() throws Exception {
        // Both the code and the id are "2", and sassid echoes the value set by the rule.
        JSONObject platform = JSON.parseObject(main.bridge().getPlatformCode());
        assertEquals("2", platform.getString("platformCode"));
        assertEquals("2", platform.getString("platformId"));
        assertEquals("saas-9", platform.getString("sassid"));

        // the update check at start stores the server's newest version (120 for platform 2)
        main.waitFor(() -> !"-".equals(sp("sVersionCode")), 10000);
        // Waits up to 10 s for the startup check to store sVersionCode, then compares the local
        // version (1.0.0, code 1) with the server's code of 120.
        JSONObject version = JSON.parseObject(main.bridge().jsToAPPForVersionInfo());
        assertEquals("1.0.0", version.getString("versionName"));
        assertEquals(1, version.getIntValue("versionCode"));
        assertEquals(120, version.getIntValue("serverVersionCode"));

        // notification permission: state, then settings (9008) and the state on return
        NotificationManager nm = main.activity.getSystemService(NotificationManager.class);
        shadowOf(nm).setNotificationsEnabled(false);
        assertFalse(main.bridge().JSToAppNoticeAuthState());
        main.bridge().JSToAppGetNoticeAuth();
        // The request opens the app's notification settings and carries the package name as an
        // extra.
        Intent settings = shadowOf(main.activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("com.privalio.dxb", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        shadowOf(nm).setNotificationsEnabled(true);
        // The page gets the fresh state, true, even though the result code is RESULT_CANCELED,
        // because the state is read again on return.
        shadowOf(main.activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:AppToJsNoticeAuthState(true)", main.lastJs());

        // Spaces around the number are trimmed, and the intent only opens the dialer with
        // ACTION_DIAL.
        main.bridge().goTakePhone("{\"phoneNo\":\" 95511 \"}");
        Intent dial = shadowOf(main.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95511", dial.getDataString());

        // Each payload is checked only by its code, 1014 for launch data and 2020 for hiding the
        // animation.
        main.bridge().JSToAppLaunchData();
        assertTrue(main.lastJs().startsWith("javascript:AppToJsLaunchData({\"code\":1014"));
        main.bridge().JSToAppHideAnimation();
        assertTrue(main.lastJs().startsWith("javascript:AppToJsHideAnimation({\"code\":2020"));

        main.bridge().jsToAppForUpdate();
        // The answer arrives as a posted toast, so the looper must idle first.
        main.idle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        // the status bar takes the colour of the page's top row
        main.activity.getWindow().setStatusBarColor(Color.RED);
        // Starting from red, the test waits up to 5 s for the colour to change and then expects
        // black from the page's top row.
        main.bridge().JSViewChange("/pages/home");
        main.waitFor(() -> main.activity.getWindow().getStatusBarColor() != Color.RED, 5000);
        assertEquals(Color.BLACK, main.activity.getWindow().getStatusBarColor());
    }

    @Test
    public void languageIsMappedForThePage() {
        // Rows hold language, country and the string the page gets: zh_TW becomes "zh_T", en_GB
        // becomes en_US, and the others stay language_country.
        String[][] cases = {{"zh", "CN", "zh_CN"}, {"zh", "TW", "zh_T"},
                {"en", "GB", "en_US"}, {"fr", "FR", "fr_FR"}};
        for (String[] c : cases) {
            LocaleList.setDefault(new LocaleList(new Locale(c[0], c[1])));
            assertEquals(c[2], main.bridge().jsToAppForGetCurrentSystemLanguage());
        }
    }

    @Test
    public void networkAndSimStates() {
        ConnectivityManager cm = (ConnectivityManager) main.activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connected wifi network gives 1; no active network gives -1.
        assertEquals(1, main.bridge().getNetWorkState());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, main.bridge().getNetWorkState());

        TelephonyManager tm = (TelephonyManager) main.activity.getSystemService(Context.TELEPHONY_SERVICE);
        // With the SIM absent, the bridge reports no SIM and returns null for the SIM info.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(main.bridge().jsToAPPForIsInsertSim());
        assertNull(main.bridge().jsToAppForGetSimCountryIsoInfo());

        // With the SIM ready, the info is JSON holding the operator name and the country ISO code.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperatorName("中国移动");
        shadowOf(tm).setSimCountryIso("cn");
        assertTrue(main.bridge().jsToAPPForIsInsertSim());
        JSONObject sim = JSON.parseObject(main.bridge().jsToAppForGetSimCountryIsoInfo());
        assertEquals("中国移动", sim.getString("simOperatorName"));
        assertEquals("cn", sim.getString("simCountryIso"));
    }
}

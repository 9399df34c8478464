/*
 * Checks that JSPhoneIdentification with type login reports a failed one-click sign-in to the
 * page. RichAuth is initialised and the shadowed telephony service reports no SIM card. The page
 * then has to receive an AppToJSPhoneIdentifyData call whose object holds code -1 and the message
 * "no SIM card".
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.application.BaseApplication;
import com.rich.oauth.core.RichAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JSPhoneIdentification: the one-click login's outcome reaches the page. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    private static final String PAGE_CALL = "javascript:AppToJSPhoneIdentifyData(";

    @Rule
    public MainScreenRule main = new MainScreenRule();

    @Test
    public void loginOutcomeReachesThePage() {
        // the sign-in service as the app starts it after consent; this phone has no SIM card
        RichAuth.getInstance().init(BaseApplication.getContext(), BaseApplication.appID, null, 20000);
        // SIM_STATE_ABSENT is the state the sign-in attempt is expected to fail on.
        shadowOf((TelephonyManager) main.activity.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        main.bridge().JSPhoneIdentification("{\"type\":\"login\"}");
        String js = main.lastJs();
        assertTrue(js, js.startsWith(PAGE_CALL));
        // Drops the prefix and the closing parenthesis so the result object can be parsed.
        JSONObject result = JSON.parseObject(js.substring(PAGE_CALL.length(), js.length() - 1));
        assertEquals(-1, result.getIntValue("code"));
        assertEquals("no SIM card", result.getString("message"));
    }
}

/*
 * Tests LunChui's two start paths. On a first run it shows the policy dialog and starts nothing
 * until confirm. Confirming stores isAgree and a device_token, starts MainActivity and finishes
 * LunChui. A returning user, with isAgree and ids stored through SPUtils before the activity is
 * built, gets those ids copied into the static Constants fields. That user is bound to push under
 * the stored user id and sent to MainActivity with no dialog showing. The @After method puts the
 * Constants fields back, since the second test writes them.
 */
package com.privalio.dxb.actities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.privalio.dxb.R;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.utils.SPUtils;
import com.tencent.android.tpush.XGPushManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LunChuiTest {

    @Test
    public void firstRunAsksForConsentAndAgreeingOpensTheMainScreen() {
        LunChui lunChui = Robolectric.buildActivity(LunChui.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.common_dialog_title_tv);
        assertEquals(lunChui.getString(R.string.dialog_title_agree_and_policy), title.getText().toString());
        // Nothing may start before consent.
        assertFalse(shadowOf(lunChui).getNextStartedActivity() != null);

        dialog.findViewById(R.id.common_dialog_confirm_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue((boolean) SPUtils.get(lunChui, "isAgree", false));
        // The push service registered at consent, so loginResult can bind later.
        assertFalse(((String) SPUtils.get(lunChui, "device_token", "")).isEmpty());
        Intent next = shadowOf(lunChui).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // LunChui finishes itself, so back does not return to it.
        assertTrue(lunChui.isFinishing());
    }

    @After
    public void restoreDefaults() {
        // Constants fields are static and outlive a test. These reset values are the ones the
        // first-run path expects.
        Constants.USERID = "";
        Constants.SASSID = "";
        Constants.PLATFORM_CODE = "2";
        Constants.PLATFORM_ID = "2";
    }

    @Test
    public void returningUserGoesStraightToTheMainScreenWithStoredValues() {
        BaseApplication context = BaseApplication.getInstance();
        // Stored before LunChui is built, so the values are already there when it reads them
        // during setup.
        SPUtils.put(context, "isAgree", true);
        SPUtils.put(context, "user_id", "u1001");
        SPUtils.put(context, "platformCode", "P02");
        SPUtils.put(context, "saasId", "S77");
        SPUtils.put(context, "platformId", "9");

        LunChui lunChui = Robolectric.buildActivity(LunChui.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("u1001", Constants.USERID);
        assertEquals("P02", Constants.PLATFORM_CODE);
        assertEquals("S77", Constants.SASSID);
        assertEquals("9", Constants.PLATFORM_ID);
        // isBind true and the first push account named u1001 show the stored user id was bound.
        assertTrue((boolean) SPUtils.get(context, "isBind", false));
        assertEquals("u1001", XGPushManager.getAccounts().get(0).accountName);
        assertEquals(MainActivity.class.getName(),
                shadowOf(lunChui).getNextStartedActivity().getComponent().getClassName());
        // Passes whether no dialog was ever shown or one exists but is hidden.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}

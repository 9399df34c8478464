/*
 * Checks that the page's bridge calls turn the window's FLAG_SECURE on and off for the main
 * screen, and that a newly opened explanation screen picks up the same setting. The test forbids
 * capture, checks both screens, then allows it and checks both again. Each check of the next
 * screen builds, inspects and destroys its own activity, so the setting has to outlive the main
 * activity's window.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.R;
import com.privalio.dxb.actities.ScreenExplanationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureTest {

    @Rule
    public MainScreenRule main = new MainScreenRule();

    private static boolean secure(android.app.Activity activity) {
        // FLAG_SECURE is one bit of the window flags; masking it and comparing with zero ignores
        // every other flag set on the window.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /** Opens the next screen (the explanation page, with its layout), reads its capture flag, closes it. */
    private static boolean nextScreenSecure() {
        ActivityController<ScreenExplanationActivity> next = Robolectric.buildActivity(ScreenExplanationActivity.class).setup();
        // The content frame's first child is taken as the scroll container, and that container's
        // first child's first child as the title. The title check below shows the layout inflated
        // before the flag is read.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) next.get().findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
        assertEquals(next.get().getString(R.string.screen_explanation_title), title.getText().toString());
        boolean secure = secure(next.get());
        // The activity is torn down so the next call builds a fresh one that reads the setting
        // anew.
        next.pause().stop().destroy();
        return secure;
    }

    @Test
    public void captureForbiddenThenAllowedOnTheMainScreenAndTheNextScreen() {
        // Capture starts out allowed, so the later true results come from the bridge call.
        assertEquals(false, secure(main.activity));

        main.bridge().jsToAppForForbidScreenRecording();
        // idle() runs work queued on the main looper, so anything the bridge posted takes effect
        // before the flag is read.
        main.idle();
        assertEquals(true, secure(main.activity));
        assertEquals(true, nextScreenSecure());

        main.bridge().jsToAppForAllowScreenRecording();
        main.idle();
        assertEquals(false, secure(main.activity));
        assertEquals(false, nextScreenSecure());
    }
}

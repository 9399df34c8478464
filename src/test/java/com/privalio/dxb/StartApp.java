/*
 * Runs the app end to end under Robolectric with native graphics, so views draw into real bitmaps.
 * A class-level setup starts a BackendServer built with port 0 and copies its base URL into the
 * static server fields of Constants before any activity exists. The one test builds LunChui and
 * lets the main looper run. If a dialog is showing, it prints and captures the dialog, then
 * confirms it. It then builds whatever activity LunChui started, reads the page and bridge from
 * the shared WebView, and captures that screen. Setup, test and teardown share one static server.
 */
package com.privalio.dxb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privalio.dxb.actities.LunChui;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.utils.GlobalWebViewUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;

/**
 * The start command (see README): runs the app from the manifest's launcher activity against the
 * replacement backend, agrees to the policy dialog, follows it to the main screen, prints what the
 * screen holds and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer(0);
        server.start();
        // These static fields are set before LunChui is built, so app code that reads them reaches
        // the local backend. SA_SERVER_URL gets the same base with "sa" appended.
        Constants.BASE_SERVER_URL = server.baseUrl();
        Constants.HOME_DATA_URL = server.baseUrl();
        Constants.FACE_SERVER_URL = server.baseUrl();
        Constants.COS_INFO_URL = server.baseUrl();
        Constants.SA_SERVER_URL = server.baseUrl() + "sa";
        System.out.println("backend: " + server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // The launcher is looked up in the manifest only to print its name. The activity built
        // below is LunChui, and this intent is passed to it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.privalio.dxb");
        String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        System.out.println("launcher activity: " + launcher);
        LunChui lunChui = Robolectric.buildActivity(LunChui.class, launch).setup().get();
        // Runs work posted during setup, so any dialog LunChui shows is up before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, or a hidden one, skips the consent step. The code after this block still
        // needs LunChui to have started an activity.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + text(dialog.findViewById(R.id.common_dialog_title_tv)));
            System.out.println("        " + text(dialog.findViewById(R.id.common_dialog_message_tv)));
            // AT_MOST lets the image be only as tall as the dialog content, up to 1920.
            save(dialog.getWindow().getDecorView(), "start-dialog.png", View.MeasureSpec.AT_MOST);
            System.out.println("tapping: " + text(dialog.findViewById(R.id.common_dialog_confirm_tv)));
            dialog.findViewById(R.id.common_dialog_confirm_tv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The intent LunChui started. A null here fails the run at getComponent.
        Intent next = shadowOf(lunChui).getNextStartedActivity();
        // Loads the target class by name, so the test follows whichever activity LunChui chose.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // GlobalWebViewUtils holds the shared page. Its platform view is cast to
        // android.webkit.WebView to reach Robolectric's shadow.
        ShadowWebView page = shadowOf((android.webkit.WebView) GlobalWebViewUtils.getWebView().getView());
        System.out.println("screen: " + main.getClass().getName());
        System.out.println("web view url: " + page.getLastLoadedUrl());
        // Needs an interface registered under "android". Otherwise getJavascriptInterface returns
        // null and getClass throws.
        System.out.println("bridge 'android': " + page.getJavascriptInterface("android").getClass().getName());

        // EXACTLY gives a full 1080 x 1920 screen whatever the content height.
        save(main.getWindow().getDecorView(), "start-screen.png", View.MeasureSpec.EXACTLY);
    }

    /** Draws the view at phone width (height: up to or exactly a phone's) and saves it as a PNG. */
    private static void save(View root, String name, int heightMode) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, heightMode));
        // Layout must follow measure, or draw would use a zero-sized view.
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        // Math.max(1, ...) keeps createBitmap from receiving a zero height, which it rejects.
        Bitmap bitmap = Bitmap.createBitmap(1080, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder comes from the system property start.screenshots, with "target" as the
        // default. mkdirs creates it if absent.
        File png = new File(System.getProperty("start.screenshots", "target"), name).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static CharSequence text(View view) {
        // Null and non-TextView views give "", so a missing id prints a blank instead of throwing.
        return view instanceof TextView ? ((TextView) view).getText() : "";
    }
}

package com.privalio.dxb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privalio.dxb.actities.MainActivity;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.utils.AndroidInterface;
import com.privalio.dxb.utils.GlobalWebViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * Starts the replacement backend, points Constants at it, opens the main screen as the launcher
 * would leave it, and closes both after the test. The page is the global WebView's system view.
 */
public class MainScreenRule extends ExternalResource {

    public BackendServer server;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    /** The update screen that the start's update check opened (a newer version for the default platform). */
    public android.content.Intent updateScreen;
    private final List<Object> recorders = new ArrayList<>();

    @Override
    protected void before() throws IOException, InterruptedException {
        server = new BackendServer(0);
        server.start();
        Constants.BASE_SERVER_URL = server.baseUrl();
        Constants.HOME_DATA_URL = server.baseUrl();
        Constants.FACE_SERVER_URL = server.baseUrl();
        Constants.COS_INFO_URL = server.baseUrl();
        com.tencent.cos.xml.CosXmlServiceConfig.setEndpoint(server.cosEndpoint());
        // FileProvider keeps the folders of the first test in a static cache; each test has new ones
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        // the update screen is kept here and taken out of the started screens that the tests read
        org.robolectric.shadows.ShadowApplication app = shadowOf(activity.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() != null
                && UPDATE_SCREEN.equals(app.peekNextStartedActivity().getComponent().getClassName()), 10000);
        updateScreen = app.peekNextStartedActivity();
        app.clearNextStartedActivities();
    }

    private static final String UPDATE_SCREEN = "cn.calvedex.updateapplibrary.activity.FHUpdateTypeActivity";

    @Override
    protected void after() {
        for (Object recorder : recorders) {
            EventBus.getDefault().unregister(recorder);
        }
        controller.pause().stop().destroy();
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }

    /** The system WebView behind the X5 view, as Robolectric records it. */
    public ShadowWebView page() {
        return shadowOf((android.webkit.WebView) GlobalWebViewUtils.getWebView().getView());
    }

    /** The object the page reaches as window.android. */
    public AndroidInterface bridge() {
        return (AndroidInterface) page().getJavascriptInterface("android");
    }

    /** The last JavaScript the main screen handed to the page. */
    public String lastJs() {
        idle();
        return page().getLastEvaluatedJavascript();
    }

    /**
     * From now on keeps, in order, each JavaScript the main screen hands to the page for a result
     * (lastJs() gives only the last one).
     */
    public List<String> recordPage() {
        PageRecorder recorder = new PageRecorder();
        EventBus.getDefault().register(recorder);
        recorders.add(recorder);
        return recorder.scripts;
    }

    /** Runs after the main screen's own subscriber and reads what it evaluated in the page. */
    public class PageRecorder {
        final List<String> scripts = new ArrayList<>();
        private String last;

        @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
        public void onHandedToPage(com.privalio.dxb.beans.event.EventBusInfoBean bean) {
            String js = page().getLastEvaluatedJavascript();
            // a new evaluation is a new String, even when its text repeats the previous one
            if (js != last) {
                scripts.add(js);
                last = js;
            }
        }
    }

    /** Taps the button with this id on the dialog shown last (e.g. a permission explanation's confirm). */
    public void dialogButton(int id) {
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * Answers the screen's last permission request as the user would: granted (then held by the
     * app) or refused. Returns the request's code.
     */
    public int answerPermissions(boolean grant) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // the system's permission screen was started for a result: it is answered here
        org.robolectric.shadows.ShadowActivity.IntentForResult shown = shadowOf(activity).peekNextStartedActivityForResult();
        if (shown != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(shown.intent.getAction())) {
            shadowOf(activity).getNextStartedActivityForResult();
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // the request is answered, so the screen may ask again (Android clears this on its answer)
        org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
        return request.requestCode;
    }

    /** Installs an app (its package only) in the package manager. */
    public void install(String packageName) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** WeCom with the activity that takes the SDK's messages; the app registered with it as at start. */
    public void installWeCom() {
        install(com.tencent.wework.api.WWAPIFactory.WEWORK_PACKAGE);
        android.content.ComponentName entry = new android.content.ComponentName(
                com.tencent.wework.api.WWAPIFactory.WEWORK_PACKAGE, "com.tencent.wework.api.SendMessageActivity");
        android.content.IntentFilter filter = new android.content.IntentFilter(com.tencent.wework.api.WWAPIFactory.ACTION_SEND_MESSAGE);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(entry);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(entry, filter);
        com.privalio.dxb.utils.WeWorkUtils.registerWeWork(activity.getApplication());
    }

    /** The next screen started within the wait (0: only one started already), or null. */
    public android.content.Intent nextStarted(long waitMillis) throws InterruptedException {
        android.content.Intent[] next = new android.content.Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null, waitMillis);
        return next[0];
    }

    /** Runs what is queued on the main looper. */
    public void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to the given time for background work (network, threads) to post its result. */
    public void waitFor(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
    }
}

/*
 * Checks that jsToAppGetLocationInfo turns the device's position into an AppToJsLocationInfo call
 * carrying "lng,lat,province,city". The class-level shadow replaces Geocoder.getFromLocation, so
 * every position resolves to one fixed province and city. Before each test, placeTheDevice enables
 * GPS and gives it a last known fix at latitude 30.27, longitude 120.15. The tests then change
 * that state. With GPS and network both off, a dialog leads to the location settings screen and
 * the lookup runs on return. With no GPS fix, the app registers for network updates and drops them
 * after the first fix. With no permission, the call waits for the permission answer.
 */
package com.privalio.dxb.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.privalio.dxb.MainScreenRule;
import com.privalio.dxb.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** jsToAppGetLocationInfo: the device's position, as "lng,lat,province,city", reaches the page (1012). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.HangzhouGeocoder.class)
public class LocationTest {

    /** A geocoder that places every position in Hangzhou. */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    /**
     * Longitude comes first: the fix is latitude 30.27 and longitude 120.15, so the string begins
     * 120.15,30.27.
     */
    private static final String PAGE_LOCATION = "\"json\":\"120.15,30.27,浙江省,杭州市\"";

    @Rule
    public MainScreenRule main = new MainScreenRule();

    /**
     * Shadow of the screen's LocationManager. It is set in placeTheDevice and changed by the tests
     * to switch providers and fixes.
     */
    private ShadowLocationManager locations;

    @Before
    public void placeTheDevice() {
        locations = shadowOf((LocationManager) main.activity.getSystemService(Context.LOCATION_SERVICE));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        // The state every test starts from is GPS on with a fix. Tests that need another state
        // change it after this method has run.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private void grantLocation() {
        shadowOf(main.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void locationReachesThePage() {
        grantLocation();
        List<String> page = main.recordPage();
        main.bridge().jsToAppGetLocationInfo();
        // Idling runs whatever the call posted before the page list is read.
        main.idle();
        String js = page.get(0);
        assertEquals(js, true, js.startsWith("javascript:AppToJsLocationInfo({\"code\":1012"));
        assertEquals(js, true, js.contains(PAGE_LOCATION));
    }

    @Test
    public void gpsOffLeadsToTheSettingsAndTheLocationIsTakenOnReturn() {
        grantLocation();
        // With both providers off, the call shows the dialog leading to the settings.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        List<String> page = main.recordPage();
        main.bridge().jsToAppGetLocationInfo();
        main.dialogButton(R.id.common_dialog_confirm_tv);
        ShadowActivity.IntentForResult settings = shadowOf(main.activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // 9006 is the request code the settings screen is started with, and nothing reaches the
        // page before the return.
        assertEquals(9006, settings.requestCode);
        assertEquals(0, page.size());

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Even a cancelled return triggers the lookup, which now finds GPS enabled.
        shadowOf(main.activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        main.idle();
        assertEquals(true, page.get(0).contains(PAGE_LOCATION));
    }

    @Test
    public void withoutAGpsFixTheNetworkIsAskedUntilItsFirstFix() {
        grantLocation();
        // With no GPS fix and the network provider enabled, the app has to fall back to network
        // updates.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        List<String> page = main.recordPage();
        main.bridge().jsToAppGetLocationInfo();
        // Exactly one listener on the network provider shows that the app asked for updates
        // instead of failing.
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        locations.simulateLocation(fix);
        main.idle();
        // After the first fix, no listener remains on any provider.
        assertEquals(0, locations.getLocationUpdateListeners().size());
        // the next call finds the network's fix
        main.bridge().jsToAppGetLocationInfo();
        main.idle();
        // Reads the last entry, so any entry from the first call does not affect the check.
        assertEquals(true, page.get(page.size() - 1).contains(PAGE_LOCATION));
    }

    @Test
    public void locationWaitsForThePermission() {
        List<String> page = main.recordPage();
        main.bridge().jsToAppGetLocationInfo();
        main.dialogButton(R.id.common_dialog_confirm_tv);
        // 1005 is the request code of the location permission request in this flow.
        assertEquals(1005, main.answerPermissions(false));
        assertEquals("您已拒绝该权限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page.size());

        main.bridge().jsToAppGetLocationInfo();
        main.dialogButton(R.id.common_dialog_confirm_tv);
        assertEquals(1005, main.answerPermissions(true));
        assertEquals(true, page.get(0).contains(PAGE_LOCATION));
    }
}

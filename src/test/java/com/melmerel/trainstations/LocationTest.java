/*
 * Tests location handling on the phone screen: permission requests, GPS fixes and distances, map
 * centring and the location button. It also checks the preferences saved on pause and read back on
 * restart. phone() opens the screen through the intent StartActivity starts and keeps the
 * controller, so tests can pause, stop and resume it. fix() feeds simulated GPS fixes whose
 * elapsed time always grows, until() polls for results computed off the main thread, and row()
 * reads a station's list row. The map helpers come from MapTest.
 */
package com.melmerel.trainstations;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.melmerel.trainstations.model.StationDistances;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLocationManager;

/** Location (permissions, distances, centred map, FAB) and the saved preferences. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    /** Opens the phone screen as StartActivity does, keeping its controller. */
    static ActivityController<MainPhoneActivity> phone() {
        // The main screen is built from the intent StartActivity actually started, so it gets
        // whatever extras the real start passes.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        return Robolectric.buildActivity(MainPhoneActivity.class,
                shadowOf(start).getNextStartedActivity()).setup();
    }

    static ShadowLocationManager locations(Activity a) {
        return shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Shared by every fix() call; it only ever grows, so each fix is later than the one before.
     */
    static long fixTime;

    /** A GPS fix; fixes come over a minute apart, as the app asks (60 s or 100 m). */
    static void fix(Activity a, double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Each step adds 61 s, just over the 60 s interval, so every fix counts as a new update.
        l.setElapsedRealtimeNanos(fixTime += 61_000_000_000L);
        locations(a).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls (at most 3 s) while a background thread works. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 300 checks 10 ms apart, about 3 s, before failing.
        for (int i = 0; i < 300; i++, Thread.sleep(10)) if (done.getAsBoolean()) return;
        fail("timed out");
    }

    /** "distance bearing" as the station's list row shows them. */
    static String row(Activity a, String tlc) {
        // A row that is not laid out returns null, so until() keeps polling rather than failing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // a frame: lay out the list
        RecyclerView list = a.findViewById(R.id.listRecyclerView);
        for (int i = 1; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (tlc.equals(((TextView) r.findViewById(R.id.tlc_textview)).getText().toString()))
                return ((TextView) r.findViewById(R.id.distance_textview)).getText() + " "
                        + ((TextView) r.findViewById(R.id.bearing_textview)).getText();
        }
        return null;
    }

    @Test
    public void asksFineThenCoarseAndSaysWhenNoFix() {
        ActivityController<MainPhoneActivity> c = phone();
        MainPhoneActivity a = c.get();
        PermissionsRequest fine = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[] {FINE}, fine.requestedPermissions);
        // -1 is PackageManager.PERMISSION_DENIED; a refused fine permission must not trigger
        // another request.
        a.onRequestPermissionsResult(fine.requestCode, new String[] {FINE}, new int[] {-1});
        assertSame(fine, shadowOf(a).getLastRequestedPermission()); // a refusal asks no more
        // An empty result, as for an interrupted request, makes the screen fall back to asking for
        // coarse location.
        a.onRequestPermissionsResult(fine.requestCode, new String[0], new int[0]);
        PermissionsRequest coarse = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[] {COARSE}, coarse.requestedPermissions);
        shadowOf(a.getApplication()).grantPermissions(COARSE);
        // The result is delivered between pause and resume, as the system does around a permission
        // dialog; the resume then starts updates.
        c.pause();
        a.onRequestPermissionsResult(coarse.requestCode, new String[] {COARSE}, new int[] {0});
        c.resume();
        // With coarse only, updates come from the network provider alone and no GPS listener is
        // registered.
        assertEquals(1, locations(a).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        assertEquals(0, locations(a).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        ((ViewPager) a.findViewById(R.id.container)).setCurrentItem(1);
        a.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No fix has arrived yet, so the location button shows the no-location message in a
        // snackbar.
        assertEquals(a.getString(R.string.toast_no_location),
                ((TextView) a.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void fixGivesDistancesAndCentresMapUntilMovedAway() throws InterruptedException {
        // Granted before the screen starts, so GPS updates are requested at once, as the assertion
        // below checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        ActivityController<MainPhoneActivity> c = phone();
        MainPhoneActivity a = c.get();
        ((App) a.getApplication()).getSettings().setDistanceImperial(false);
        SharedPreferences p = a.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE);
        StationMapFragment f = MapTest.mapFragment(a);
        GoogleMap map = MapTest.googleMap(f);
        assertEquals(1, locations(a).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        fix(a, 52.0, -1.0);
        assertEquals(new LatLng(52.0, -1.0), map.getCameraPosition().target);
        // Distances are computed on another thread, so the row is polled until it reads 82 km
        // south-east of the fix.
        until(() -> "82km SE".equals(row(a, "WAT")));
        assertEquals(82496f, StationDistances.companion.getDistances().get("WAT"), 1f);

        // the user moves the map away: at the camera stop (then 200 ms debounce) centring ends
        f.setMapCenter(new LatLng(55.9521, -3.1893));
        MapTest.cameraStop();
        // The centring flag is checked through the saved preferences, so each poll pauses to write
        // it and resumes again.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            c.pause(); // saves the centred-mode flag
            boolean off = !p.getBoolean("centreMap", true);
            c.resume();
            return off;
        });
        fix(a, 52.1, -1.0);
        // With centring off, a new fix leaves the camera where the user moved it.
        assertEquals(new LatLng(55.9521, -3.1893), map.getCameraPosition().target);
        ((ViewPager) a.findViewById(R.id.container)).setCurrentItem(1); // the map page
        a.findViewById(R.id.fab).performClick(); // back to the last fix, centred again
        // The button moves the camera to the latest fix (52.1, not the first), and later fixes are
        // followed again.
        assertEquals(new LatLng(52.1, -1.0), map.getCameraPosition().target);
        fix(a, 52.2, -1.0);
        assertEquals(new LatLng(52.2, -1.0), map.getCameraPosition().target);
    }

    @Test
    public void nearMapCentreMeansWithinAHundredthOfADegree() {
        StationMapFragment f = MapTest.mapFragment(StartTest.start(MainPhoneActivity.class));
        LatLng c = f.getMapCenter();
        assertTrue(f.isNearMapCenter(null)); // no fix yet
        // Each axis offset is under 0.01 in both points, so the check is not per axis. The
        // combined offsets are about 0.0099 (passes) and 0.0106 (fails).
        assertTrue(f.isNearMapCenter(new LatLng(c.latitude + 0.007, c.longitude - 0.007)));
        assertFalse(f.isNearMapCenter(new LatLng(c.latitude - 0.008, c.longitude + 0.007)));
    }

    @Test
    public void preferencesSavedOnPauseAndRestoredOnStart() {
        ActivityController<MainPhoneActivity> c = phone();
        MainPhoneActivity a = c.get();
        Settings settings = ((App) a.getApplication()).getSettings();
        SharedPreferences p = a.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE);
        StationMapFragment f = MapTest.mapFragment(a);
        f.setMapCenter(new LatLng(50.7291, -3.5434));
        settings.setDistanceImperial(false);
        // Pausing writes the centre, the centring flag and the unit setting; the floats are
        // compared with tolerance.
        c.pause();
        assertEquals(50.7291f, p.getFloat("latitude", 0), 1e-5f);
        assertEquals(-3.5434f, p.getFloat("longitude", 0), 1e-5f);
        assertTrue(p.getBoolean("centreMap", false));
        assertFalse(p.getBoolean("settingDistanceImperial", true));

        c.stop(); // while away, the stored values change (as another run leaves them)
        // commit() writes synchronously, so the values are in place before the restart reads them.
        p.edit().putFloat("latitude", 55.9521f).putFloat("longitude", -3.1893f)
                .putBoolean("centreMap", false).putBoolean("settingDistanceImperial", true).commit();
        // Restart and resume read the stored values, so the camera and the map centre move to the
        // edited point and units go back to imperial.
        c.restart().resume();
        assertEquals(55.9521, MapTest.googleMap(f).getCameraPosition().target.latitude, 1e-5);
        assertEquals(-3.1893, f.getMapCenter().longitude, 1e-5);
        assertTrue(settings.getDistanceImperial());
        c.pause();
        // The flag restored as false is what gets saved again, not the earlier true.
        assertFalse(p.getBoolean("centreMap", true)); // the restored flag, saved again
    }
}

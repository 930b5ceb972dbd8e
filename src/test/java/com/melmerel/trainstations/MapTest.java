/*
 * Tests the station markers the map fragment draws for its visible region, their info windows and
 * the details dialog opened from them. It also tests the centre events fired when the camera
 * stops. mapFragment() and googleMap() reach the fragment and its map. cameraStop() advances the
 * looper past the camera animation so the camera-idle handling runs. markers() indexes markers by
 * station code and fails on duplicates. infoWindow() reads the title and snippet of the window
 * laid over the map frame. LocationTest reuses these helpers.
 */
package com.melmerel.trainstations;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.melmerel.trainstations.model.Station;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Station markers on the map, their info windows, and camera stops. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    static StationMapFragment mapFragment(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof StationMapFragment) return (StationMapFragment) f;
        // Throws when the activity holds no StationMapFragment.
        throw new AssertionError("no map fragment");
    }

    static GoogleMap googleMap(StationMapFragment f) {
        GoogleMap[] m = new GoogleMap[1];
        // The map is read right after the call, so this relies on the callback having already run;
        // otherwise null is returned.
        f.getMapAsync(g -> m[0] = g);
        return m[0];
    }

    /** Lets the app's 500 ms camera animation end, so the camera-idle listener runs. */
    static void cameraStop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Markers by station code; fails on a second marker for one station. */
    static Map<String, Marker> markers(GoogleMap map) {
        Map<String, Marker> m = new HashMap<>();
        for (Marker k : map.getMarkers())
            assertNull("duplicate marker", m.put(((Station) k.getTag()).getTlc(), k));
        return m;
    }

    static Station station(App app, String tlc) {
        for (Station s : app.getStations()) if (s.getTlc().equals(tlc)) return s;
        throw new AssertionError(tlc);
    }

    /** "title|snippet" of the info window shown in the map's frame, or null. */
    static String infoWindow(StationMapFragment f) {
        ViewGroup frame = (ViewGroup) f.getView();
        // An empty frame means no info window is shown.
        if (frame.getChildCount() == 0) return null;
        // The window is taken to be the last child added to the map's frame; its first two
        // TextViews hold the title and the snippet.
        ViewGroup w = (ViewGroup) frame.getChildAt(frame.getChildCount() - 1);
        return ((TextView) w.getChildAt(0)).getText() + "|" + ((TextView) w.getChildAt(1)).getText();
    }

    @Test
    public void markersOfVisibleStationsOpenDetailsAndFollowCamera() {
        MainPhoneActivity a = StartTest.start(MainPhoneActivity.class);
        StationMapFragment f = mapFragment(a);
        GoogleMap map = googleMap(f);
        int[] centres = {0};
        // Counts centre notifications, and each camera stop should add exactly one.
        f.getMapCenterObservable().subscribe(u -> centres[0]++);
        cameraStop();
        assertEquals(1, centres[0]);
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        Map<String, Marker> markers = markers(map);
        // A station must have a marker exactly when its position lies inside the visible bounds.
        for (Station s : ((App) a.getApplication()).getStations())
            assertEquals(s.getTlc(), bounds.contains(new LatLng(s.getLatitude(), s.getLongitude())),
                    markers.containsKey(s.getTlc()));
        assertEquals(7, markers.size()); // the central London stations
        Marker wat = markers.get("WAT");
        String snippet = "Usage \u25BC 94,179,000, interchanges 2,094,000";
        assertEquals("London Waterloo (WAT)", wat.getTitle());
        assertEquals(snippet, wat.getSnippet());
        // the icon is the station's size icon (94 M -> marker_8, 29 M -> marker_7)
        assertTrue(wat.getIcon().getBitmap().sameAs(
                BitmapFactory.decodeResource(a.getResources(), R.drawable.marker_8)));
        assertTrue(markers.get("CHX").getIcon().getBitmap().sameAs(
                BitmapFactory.decodeResource(a.getResources(), R.drawable.marker_7)));

        wat.showInfoWindow(); // the user taps the marker
        assertEquals("London Waterloo (WAT)|" + snippet, infoWindow(f));
        ViewGroup frame = (ViewGroup) f.getView();
        // Clicking the info window opens the station's details dialog, looked up by its tag after
        // the looper runs.
        frame.getChildAt(frame.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment details = (DialogFragment) a.getFragmentManager()
                .findFragmentByTag("StationDetailsDialogFragment");
        assertEquals("London Waterloo",
                ((TextView) details.getDialog().findViewById(R.id.StationNameTextView)).getText());

        f.setMapCenter(new LatLng(57.48, -4.2233)); // Inverness
        cameraStop();
        // Moving to Inverness fires a second centre event, and markers outside the new view are
        // removed, leaving only INV.
        assertEquals(2, centres[0]);
        assertEquals(Collections.singleton("INV"), markers(map).keySet());
    }

    @Test
    public void repeatedStopsKeepOneMarkerEachAndSelectionShowsItsWindow() {
        StationMapFragment f = mapFragment(StartTest.start(MainPhoneActivity.class));
        App app = (App) f.getActivity().getApplication();
        GoogleMap map = googleMap(f);
        cameraStop();
        // Recentring on the same spot gives a second stop over the same stations, which must not
        // duplicate their markers.
        f.setMapCenter(f.getMapCenter());
        cameraStop();
        assertEquals(7, markers(map).size());
        // a station already marked, then one whose marker is new after the move
        f.selectStation(station(app, "KGX"));
        cameraStop();
        assertTrue(infoWindow(f).startsWith("London King's Cross (KGX)|"));
        // Inverness is off screen, so its marker appears only after the camera moves there and
        // stops; only then does its window show.
        f.selectStation(station(app, "INV"));
        cameraStop();
        assertTrue(infoWindow(f).startsWith("Inverness (INV)|"));
    }
}

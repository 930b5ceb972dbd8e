/*
 * Drives the phone and tablet main screens under Robolectric, each launched through
 * StartTest.started as the launcher would. The phone test checks the toolbar, the List and Map
 * tabs and the floating button, and the tablet test checks that the list and map fragments are
 * shown side by side. Both tests tap a row's icon through tapIcon, which waits until the map's
 * centre reaches that station. Each test then re-creates the activity from saved state and taps
 * again to check that the restored fragments still respond. The list, col and find helpers are
 * also used by StationListTest.
 */
package com.melmerel.trainstations;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.melmerel.trainstations.model.Station;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The phone pager and the tablet side-by-side screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneScreenTest {

    /**
     * Returns the first fragment in the support fragment manager that is an instance of c,
     * subclasses included, and fails the test with an AssertionError when there is none.
     */
    static <T extends Fragment> T find(FragmentActivity a, Class<T> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError("no " + c.getSimpleName());
    }

    /** The list's RecyclerView, laid out tall enough to hold every row. */
    static RecyclerView list(FragmentActivity a) {
        // Runs pending main-looper tasks first, so posted adapter updates are applied before any
        // row is read.
        shadowOf(getMainLooper()).idle();
        RecyclerView rv = find(a, StationListFragment.class).getView().findViewById(R.id.listRecyclerView);
        int w = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        // An exact 30000 px height lets the RecyclerView bind every row at once, so
        // findViewHolderForAdapterPosition gives a holder for any position rather than null for
        // off-screen rows.
        rv.measure(w, View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 30000);
        return rv;
    }

    /** Text of view id in each station row (positions 1..n), as shown. */
    static List<String> col(FragmentActivity a, int id) {
        RecyclerView rv = list(a);
        List<String> out = new ArrayList<>();
        // Starts at 1 because adapter position 0 is the header row with the sort buttons, so 21
        // stations give 22 items.
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++)
            out.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        return out;
    }

    /** Taps the icon of list row `pos` and waits until the map is centred on that station. */
    static void tapIcon(FragmentActivity a, int pos) throws Exception {
        // The field is private, so it is read by reflection; the test only waits for its observers
        // and never emits on it.
        Field f = StationListFragment.class.getDeclaredField("goToStationSubject");
        f.setAccessible(true);
        PublishSubject<?> subject = (PublishSubject<?>) f.get(find(a, StationListFragment.class));
        // the host subscribes on an io thread; a tap before that is lost
        for (int i = 0; i < 500 && !subject.hasObservers(); i++) Thread.sleep(10);
        View row = list(a).findViewHolderForAdapterPosition(pos).itemView;
        String tlc = ((TextView) row.findViewById(R.id.tlc_textview)).getText().toString();
        Station s = null;
        // The station is found by the code shown in the row, so the expected centre follows
        // whatever order the list is in.
        for (Station st : ((App) a.getApplication()).getStations()) if (st.getTlc().equals(tlc)) s = st;
        LatLng want = new LatLng(s.getLatitude(), s.getLongitude());
        StationMapFragment map = find(a, StationMapFragment.class);
        // If the map were already on this station, the wait below would prove nothing.
        assertNotEquals(want, map.getMapCenter());
        row.findViewById(R.id.icon_imageview).performClick();
        // Polls up to 500 times at 5 ms, about 2.5 s plus looper work, idling the main looper on
        // each pass so the map's posted camera move runs.
        for (int i = 0; i < 500 && !want.equals(map.getMapCenter()); i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(want, map.getMapCenter());
    }

    @Test
    public void phonePagesTabsFabAndIconTapTurnsToMap() throws Exception {
        ActivityController<MainPhoneActivity> c = StartTest.started(MainPhoneActivity.class);
        MainPhoneActivity a = c.get();
        assertNotNull(a.getSupportActionBar());
        assertEquals("Train Stations", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = a.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("List", tabs.getTabAt(0).getText().toString());
        assertEquals("Map", tabs.getTabAt(1).getText().toString());
        ViewPager pager = a.findViewById(R.id.container);
        View fab = a.findViewById(R.id.fab);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, fab.getVisibility());
        // On the phone, tapping an icon also turns the pager to the map page, where the floating
        // button shows.
        tapIcon(a, 3);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, fab.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.GONE, fab.getVisibility());
        // re-created from saved state, the pager's restored pages still turn to the map
        a = c.recreate().get();
        tapIcon(a, 4);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletListAndMapSideBySideIconTapSelectsOnMap() throws Exception {
        ActivityController<MainTabletActivity> c = StartTest.started(MainTabletActivity.class);
        MainTabletActivity a = c.get();
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment l = fm.findFragmentById(R.id.listContainer), m = fm.findFragmentById(R.id.mapContainer);
        assertTrue(l instanceof StationListFragment);
        assertTrue(m instanceof StationMapFragment);
        assertTrue(l.getView().isShown() && m.getView().isShown());
        tapIcon(a, 5);
        // re-created from saved state, the restored fragments are used, not stacked under new ones
        a = c.recreate().get();
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
        tapIcon(a, 4);
    }
}

/*
 * Checks the phone station list: the header row's sort buttons, each row's texts and marker icon,
 * sorting by usage, name and distance, and the toolbar search. Rows are read through
 * PhoneScreenTest's list and col helpers, with adapter position 0 as the header. Distances come
 * from a GPS fix at Oxford that is simulated on the shadow LocationManager. The @Before method
 * clears the shared StationDistances state and grants fine-location permission, so every test
 * starts with no distances known.
 */
package com.melmerel.trainstations;

import static android.os.Looper.getMainLooper;
import static com.melmerel.trainstations.PhoneScreenTest.col;
import static com.melmerel.trainstations.PhoneScreenTest.list;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.melmerel.trainstations.model.StationDistances;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The station list's rows, its sorting and the toolbar search. */
@RunWith(RobolectricTestRunner.class)
public class StationListTest {

    @Before
    public void noDistancesYet() {
        // StationDistances.companion is static and outlives each test's activity, so distances
        // from an earlier test would otherwise show in the next test's rows.
        StationDistances.Companion d = StationDistances.companion;
        d.setHasDistances(false);
        d.getDistances().clear();
        d.getBearings().clear();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A GPS fix at Oxford station, waited for until the distances are known. */
    static void fixAtOxford(MainPhoneActivity a) throws InterruptedException {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(51.7535);
        l.setLongitude(-1.27);
        l.setTime(System.currentTimeMillis());
        // The loop below idles the main looper and sleeps 5 ms per pass, at most 500 passes, until
        // hasDistances is set.
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        for (int i = 0; i < 500 && !StationDistances.companion.getHasDistances(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(StationDistances.companion.getHasDistances());
    }

    static String row(View v) {
        StringBuilder b = new StringBuilder();
        // Puts a '|' after each of the seven texts, so an unknown distance reads '?' and an empty
        // bearing leaves an empty field, as in '...|?||'.
        for (int id : new int[]{R.id.position_textview, R.id.name_textview, R.id.tlc_textview, R.id.usage_textview,
                R.id.interchanges_textview, R.id.distance_textview, R.id.bearing_textview})
            b.append(((TextView) v.findViewById(id)).getText()).append('|');
        return b.toString();
    }

    static int icon(View v) {
        // Gives the drawable resource the icon was created from, for comparison with
        // R.drawable.marker_N.
        return shadowOf(((ImageView) v.findViewById(R.id.icon_imageview)).getDrawable()).getCreatedFromResId();
    }

    static void click(MainPhoneActivity a, int id) {
        // Position 0 is the header row, which holds the sort buttons.
        list(a).findViewHolderForAdapterPosition(0).itemView.findViewById(id).performClick();
    }

    static List<Integer> numbers(MainPhoneActivity a, int id) {
        List<Integer> out = new ArrayList<>();
        // Keeps digits only before parsing, so '▼ 94,179,000' becomes 94179000 and '53mi' becomes
        // 53.
        for (String s : col(a, id)) out.add(Integer.parseInt(s.replaceAll("[^0-9]", "")));
        return out;
    }

    @Test
    public void headerThenOneRowPerStation() throws Exception {
        MainPhoneActivity a = StartTest.start(MainPhoneActivity.class);
        View h = list(a).findViewHolderForAdapterPosition(0).itemView;
        for (int id : new int[]{R.id.sort_distance_button, R.id.sort_name_button, R.id.sort_usage_button, R.id.filter_toggle})
            assertTrue(h.findViewById(id).isShown());
        assertEquals(22, list(a).getAdapter().getItemCount());
        View wat = list(a).findViewHolderForAdapterPosition(1).itemView;
        // Rank, name, code, usage with its trend triangle and interchanges, then '?' for distance
        // and an empty bearing while no location is known.
        assertEquals("1|London Waterloo|WAT|\u25BC 94,179,000|2,094,000|?||", row(wat));
        // Waterloo's 94,179,000 is in the top band, 30,000,000 and up, which ModelRulesTest also
        // checks.
        assertEquals(R.drawable.marker_8, icon(wat));
        View lbg = list(a).findViewHolderForAdapterPosition(3).itemView;
        assertEquals("3|London Bridge|LBG|\u25B2 61,302,000|9,899,000|?||", row(lbg));
        View byl = list(a).findViewHolderForAdapterPosition(21).itemView;
        assertEquals("21|Barry Links|BYL|\u25BC 160|0|?||", row(byl));
        // Barry Links' 160 is below 10,000, the lowest band.
        assertEquals(R.drawable.marker_0, icon(byl));
        fixAtOxford(a); // the list refreshes with distance (miles by default) and bearing
        // After the fix, Waterloo shows as 53 miles east of Oxford.
        assertEquals("1|London Waterloo|WAT|\u25BC 94,179,000|2,094,000|53mi|E|", row(list(a).findViewHolderForAdapterPosition(1).itemView));
        ((App) a.getApplication()).getSettings().setDistanceImperial(false);
        find(a).refreshList();
        // The same distance in kilometres reads 85km; get(0) is still Waterloo because the usage
        // order is unchanged.
        assertEquals("85km", col(a, R.id.distance_textview).get(0));
    }

    static StationListFragment find(MainPhoneActivity a) {
        return PhoneScreenTest.find(a, StationListFragment.class);
    }

    @Test
    public void sortsByUsageNameAndDistance() throws Exception {
        MainPhoneActivity a = StartTest.start(MainPhoneActivity.class);
        List<Integer> usage = numbers(a, R.id.usage_textview);
        // The default order is by usage, strictly decreasing, with ranks 1 to 21 in order.
        for (int i = 1; i < usage.size(); i++) assertTrue(usage.get(i - 1) > usage.get(i));
        List<Integer> ranks = numbers(a, R.id.position_textview);
        for (int i = 0; i < ranks.size(); i++) assertEquals(i + 1, (int) ranks.get(i));

        click(a, R.id.sort_name_button);
        List<String> names = col(a, R.id.name_textview);
        assertEquals(asList("Aberystwyth", "Barry Links", "Betws-y-Coed"), names.subList(0, 3));
        for (int i = 1; i < names.size(); i++) assertTrue(names.get(i - 1).compareTo(names.get(i)) < 0);

        click(a, R.id.sort_distance_button);
        // With no fix, sorting by distance shows a toast and keeps the name order.
        assertEquals("Current Location not known", ShadowToast.getTextOfLatestToast());
        assertEquals(names, col(a, R.id.name_textview));

        fixAtOxford(a);
        ShadowToast.reset();
        click(a, R.id.sort_distance_button);
        assertEquals(0, ShadowToast.shownToastCount());
        // The fix is at Oxford station, so Oxford comes first.
        assertEquals("OXF", col(a, R.id.tlc_textview).get(0));
        List<Integer> dist = numbers(a, R.id.distance_textview);
        // Non-decreasing, since stations can round to the same whole distance.
        for (int i = 1; i < dist.size(); i++) assertTrue(dist.get(i - 1) <= dist.get(i));

        click(a, R.id.sort_usage_button);
        assertEquals("WAT", col(a, R.id.tlc_textview).get(0));
    }

    @Test
    public void searchFiltersByNameOrCodeOnEachKeystroke() {
        MainPhoneActivity a = StartTest.start(MainPhoneActivity.class);
        Toolbar t = a.findViewById(R.id.toolbar);
        SearchView sv = (SearchView) t.getMenu().findItem(R.id.action_searchbar).getActionView();
        sv.setQuery("LON", false);
        // Matching ignores case and looks at both name and code, and the matches keep the usage
        // order.
        assertEquals(asList("WAT", "VIC", "LBG", "EUS", "PAD", "KGX", "CHX"), col(a, R.id.tlc_textview));
        sv.setQuery("exd", false); // code only
        assertEquals(asList("EXD"), col(a, R.id.tlc_textview));
        sv.setQuery("grANGE", false); // name only
        assertEquals(asList("GOS"), col(a, R.id.tlc_textview));
        sv.setQuery("", false);
        // An empty query brings back all 21 stations.
        assertEquals(21, col(a, R.id.tlc_textview).size());
    }
}

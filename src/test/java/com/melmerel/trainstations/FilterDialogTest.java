/*
 * Exercises the filter dialog that the list header's toggle opens, through the helpers shown(),
 * dialog(), toggle() and filter(). filter() first unchecks the toggle if it is on, then opens the
 * dialog and clicks views by id or region label. It then presses OK and returns the station codes
 * the list shows. shown() also asserts that every adapter item but one was laid out as a row,
 * which is why the screen is configured tall. The distance test overwrites the shared distance map
 * to place chosen stations just inside or at each limit, and restores the map afterwards.
 */
package com.melmerel.trainstations;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmerel.trainstations.model.StationDistances;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The filters dialog, opened from the list header's filter toggle. A tall screen lays out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FilterDialogTest {

    /** The station codes the list shows, in order; checks that every row is laid out. */
    static List<String> shown(Activity a) {
        // Drains pending list updates so the rows reflect the latest filter before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.listRecyclerView);
        List<String> tlcs = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tlc_textview);
            // Children without a tlc_textview are skipped, so only station rows are collected.
            if (t != null) tlcs.add(t.getText().toString());
        }
        // One adapter item has no station code, so a full layout gives item count minus one codes;
        // fewer means rows fell off screen.
        assertEquals(rv.getAdapter().getItemCount() - 1, tlcs.size());
        return tlcs;
    }

    /** The AlertDialog of the dialog fragment shown under this tag. */
    static AlertDialog dialog(Activity a, String tag) {
        // A shown DialogFragment is added by a fragment transaction; committing pending ones is
        // needed before findFragmentByTag can find it.
        a.getFragmentManager().executePendingTransactions();
        AlertDialog d = (AlertDialog) ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getDialog();
        assertTrue(d.isShowing());
        return d;
    }

    static CompoundButton toggle(Activity a) {
        // The toggle is looked up fresh after draining the looper, so its checked state reflects
        // any just-applied filter.
        shadowOf(Looper.getMainLooper()).idle();
        return a.findViewById(R.id.filter_toggle);
    }

    /** Opens the dialog as the user does (unchecking first drops the old filters), clicks the given
     *  views (ids, or region names), presses OK and returns the list shown. */
    static List<String> filter(Activity a, Object... clicks) {
        // Without unchecking first, the click would only uncheck the toggle, and the filters left
        // from the last call would stay.
        if (toggle(a).isChecked()) toggle(a).performClick();
        toggle(a).performClick();
        AlertDialog d = dialog(a, "FilterDialogFragment");
        LinearLayout regions = d.findViewById(R.id.RegionsLayout);
        for (Object c : clicks) {
            // An Integer click is a view id, and anything else is matched against the region
            // buttons' labels.
            if (c instanceof Integer) d.findViewById((Integer) c).performClick();
            else for (int i = 0; i < regions.getChildCount(); i++)
                if (c.equals(((TextView) regions.getChildAt(i)).getText().toString())) regions.getChildAt(i).performClick();
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return shown(a);
    }

    @Test
    public void okAppliesCancelAndToggleClear() {
        MainPhoneActivity a = StartTest.start(MainPhoneActivity.class);
        toggle(a).performClick();
        AlertDialog d = dialog(a, "FilterDialogFragment");
        // Settings start imperial: the distances are labelled in miles
        String labels = "";
        for (int id : new int[]{R.id.filterDistance240, R.id.filterDistance80, R.id.filterDistance24, R.id.filterDistance8})
            labels += ((TextView) d.findViewById(id)).getText() + ";";
        assertEquals("150 mi;50 mi;15 mi;5 mi;", labels);
        LinearLayout regions = d.findViewById(R.id.RegionsLayout);
        // One child for each region button.
        assertEquals(7, regions.getChildCount());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel must leave all 21 stations listed.
        assertEquals(21, shown(a).size());
        assertFalse(toggle(a).isChecked()); // Cancel leaves no filter

        // None clears the regions, Scotland adds one back, and busy keeps the large stations,
        // leaving Glasgow Central and Edinburgh.
        assertEquals(asList("GLC", "EDB"), filter(a, R.id.regionNoneButton, "Scotland", R.id.filterStationsBusy));
        assertTrue(toggle(a).isChecked());
        toggle(a).performClick(); // unchecking drops all filters
        assertEquals(21, shown(a).size());
        assertFalse(toggle(a).isChecked());
    }

    @Test
    public void sizeFavouriteAndRegionRules() {
        MainPhoneActivity a = StartTest.start(MainPhoneActivity.class);
        // busy is size >= 6: OXF and NRW are 6, EXD is 5
        assertEquals(asList("OXF", "NRW"), filter(a, R.id.filterStationsBusy,
                R.id.regionNoneButton, "South East", "East of England", "South West"));
        // medium (>= 3) replaces busy: GOS is 3, BYC is 2
        assertEquals(asList("MAN", "CDF", "AYW", "WDM", "GOS"), filter(a, R.id.filterStationsBusy,
                R.id.filterStationsMedium, R.id.regionNoneButton, "North West", "Wales"));
        // All (quiet) drops the size filter; the All button keeps every region
        assertEquals(21, filter(a, R.id.filterStationsBusy, R.id.filterStationsQuiet,
                R.id.regionNoneButton, R.id.regionAllButton).size());
        App app = (App) a.getApplication();
        app.getStationFavourites().addFavourite("CRR");
        app.getStationFavourites().addFavourite("EXD");
        // Favourites are added as CRR then EXD but come back as EXD, CRR, so the result keeps list
        // order, not the order they were added.
        assertEquals(asList("EXD", "CRR"), filter(a, R.id.filterFavouritesOnly));
    }

    @Test
    public void distanceRules() {
        MainPhoneActivity a = StartTest.start(MainPhoneActivity.class);
        App app = (App) a.getApplication();
        // Metric makes the limits round kilometres: 8, 24, 80 and 240 km.
        app.getSettings().setDistanceImperial(false);
        HashMap<String, Float> dist = StationDistances.companion.getDistances();
        HashMap<String, Float> saved = new HashMap<>(dist);
        try {
            // Every station is first put at 1000 km, so only the stations given below can pass any
            // limit.
            for (com.melmerel.trainstations.model.Station s : app.getStations()) dist.put(s.getTlc(), 1e6f);
            String[] tlc = {"WAT", "VIC", "EUS", "KGX", "CHX", "GLC", "MAN", "EDB"};
            // Each pair sits one metre under and exactly at a limit. At 8 km, WAT (7999) passes
            // but VIC (8000) does not, so the limit is exclusive.
            float[] m = {7999, 8000, 23999, 24000, 79999, 80000, 239999, 240000};
            for (int i = 0; i < m.length; i++) dist.put(tlc[i], m[i]);
            // LBG has no entry and PAD is NaN; both still appear under every limit below.
            dist.remove("LBG"); // unknown and NaN distances pass
            dist.put("PAD", Float.NaN);
            toggle(a).performClick();
            AlertDialog d = dialog(a, "FilterDialogFragment");
            assertEquals("240 km", ((TextView) d.findViewById(R.id.filterDistance240)).getText().toString());
            // Cancelled after reading the label so no filter is applied before the runs below.
            d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertEquals(asList("WAT", "LBG", "PAD"), filter(a, R.id.filterDistance8));
            assertEquals(asList("WAT", "VIC", "LBG", "EUS", "PAD"), filter(a, R.id.filterDistance24));
            assertEquals(asList("WAT", "VIC", "LBG", "EUS", "PAD", "KGX", "CHX"), filter(a, R.id.filterDistance80));
            // The 240 km run leaves out EDB at exactly 240000 m. Results keep list order, with LBG
            // and PAD among the passing stations.
            assertEquals(asList("WAT", "VIC", "LBG", "EUS", "PAD", "KGX", "GLC", "CHX", "MAN"), filter(a, R.id.filterDistance240));
        } finally {
            dist.clear();
            dist.putAll(saved);
        }
    }
}

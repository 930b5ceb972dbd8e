/*
 * Drives the station details, settings and help dialogs of the phone screen and checks what they
 * show. It also checks that their link buttons start the expected view intents and log
 * select_content analytics entries. handle() registers a viewer for a URI and clears earlier
 * started activities, so opened() sees only the activity started by the next click. details() lays
 * out the list and clicks the row with the given code to open its dialog. The station details test
 * edits the shared distance and bearing maps, and restores them in finally so other tests see the
 * original values.
 */
package com.melmerel.trainstations;

import static com.melmerel.trainstations.FilterDialogTest.dialog;
import static com.melmerel.trainstations.FilterDialogTest.shown;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melmerel.trainstations.model.StationDistances;
import com.melmerel.trainstations.model.Statistics;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Station details, settings and about dialogs, links and their tracking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DialogsTest {

    /** Stands in another app that views this URI. */
    static void handle(Context c, String uri) {
        // Without a matching resolve entry for this exact ACTION_VIEW intent, nothing would be
        // started, and opened() would find no activity.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "org.viewer";
        ri.activityInfo.name = "org.viewer.View";
        shadowOf(c.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), ri);
        // Clearing here means a stale started activity from earlier steps cannot be mistaken for
        // the link's intent.
        shadowOf((android.app.Application) c).clearNextStartedActivities();
    }

    /** Checks the link opened (if a handler stands in) and was tracked as a select_content view. */
    static void opened(Context c, String uri, String view) {
        // Click handlers may post work, so the main looper is drained before looking for the
        // started activity or the log lines.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf((android.app.Application) c.getApplicationContext()).getNextStartedActivity();
        // A null URI means no viewer was registered, so the test expects that no activity was
        // started at all.
        if (uri == null) assertNull(i);
        else assertEquals(Intent.ACTION_VIEW + " " + uri, i.getAction() + " " + i.getData());
        boolean tracked = false;
        // Every FirebaseAnalytics log line is scanned, because tracking passes only if one line is
        // a select_content event naming this view with content type "view".
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("FirebaseAnalytics"))
            tracked |= l.msg.startsWith("select_content ") && l.msg.contains("item_name=" + view) && l.msg.contains("content_type=view");
        assertTrue(view, tracked);
    }

    static AlertDialog details(Activity a, String tlc) {
        shown(a);
        RecyclerView rv = a.findViewById(R.id.listRecyclerView);
        // Starts at child 1, skipping the first child; its tlc_textview lookup would give null and
        // the cast chain would throw.
        for (int i = 1; i < rv.getChildCount(); i++)
            if (tlc.equals(((TextView) rv.getChildAt(i).findViewById(R.id.tlc_textview)).getText().toString()))
                rv.getChildAt(i).findViewById(R.id.station_text_layout).performClick();
        return dialog(a, "StationDetailsDialogFragment");
    }

    @Test
    public void stationDetailsShowFavouriteAndLinks() {
        MainPhoneActivity a = StartTest.start(MainPhoneActivity.class);
        App app = (App) a.getApplication();
        HashMap<String, Float> dist = StationDistances.companion.getDistances(), bear = StationDistances.companion.getBearings();
        HashMap<String, Float> savedD = new HashMap<>(dist), savedB = new HashMap<>(bear);
        try {
            // 16093.4 m is ten miles and a bearing of 90 degrees is due east, so under the
            // imperial default the row reads "10mi" and "E".
            dist.put("LBG", 16093.4f);
            bear.put("LBG", 90f);
            AlertDialog d = details(a, "LBG");
            String text = "";
            for (int id : new int[]{R.id.StationNameTextView, R.id.StationRouteTextView, R.id.StationRegionTextView,
                    R.id.StationOwnerTextView, R.id.StationUsageTextView, R.id.StationUsagePrevTextView,
                    R.id.StationInterchangesTextView, R.id.StationDistanceTextView, R.id.StationBearingTextView})
                text += ((TextView) d.findViewById(id)).getText() + "\n";
            // Also checks number formatting, with thousands separators and the usage change shown
            // against the previous year.
            assertEquals("London Bridge\nRoute: Kent\nRegion: London\nOwner: Network Rail\n"
                    + "Usage: 61,302,000 (\u25B2 +22.4%)\nLast year: 50,102,000\nInterchanges: 9,899,000\n10mi\nE\n", text);
            CompoundButton fav = d.findViewById(R.id.StationFavouriteToggleButton);
            assertFalse(fav.isChecked());
            fav.performClick();
            String services = "https://www.nationalrail.co.uk/stations/LBG/";
            // Registered before the click, so the services button finds a viewer and opened() can
            // check the exact URI.
            handle(app, services);
            d.findViewById(R.id.ServicesButton).performClick();
            opened(app, services, "/nrservices");
            // Following a link must close the dialog, which is when the favourite gets written.
            assertFalse(d.isShowing());
            // the favourite is saved as the dialog closes, and a new App load reads it back
            assertEquals(Collections.singleton("LBG"),
                    app.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE).getStringSet("favourites", null));
            // Rerunning the app's onCreate reloads state from the saved preferences, so the
            // checked toggle below proves the favourite was read back.
            app.onCreate();
            d = details(a, "LBG");
            assertTrue(((CompoundButton) d.findViewById(R.id.StationFavouriteToggleButton)).isChecked());
            String departures = "https://www.nationalrail.co.uk/live-trains/departures/LBG/";
            handle(app, departures);
            d.findViewById(R.id.DeparturesButton).performClick();
            opened(app, departures, "/nrdepartures");
        } finally {
            // clear() and putAll() restore the shared maps in place, because other code holds
            // these same map objects.
            dist.clear();
            dist.putAll(savedD);
            bear.clear();
            bear.putAll(savedB);
        }
    }

    @Test
    public void settingsChooseUnits() {
        MainPhoneActivity a = StartTest.start(MainPhoneActivity.class);
        App app = (App) a.getApplication();
        // First pass chooses metric, second chooses imperial. Each pass expects the other unit
        // preselected: imperial at start, then the metric just saved.
        for (boolean imperial : new boolean[]{false, true}) {
            shadowOf(a).clickMenuItem(R.id.action_settings);
            AlertDialog d = dialog(a, "SettingsDialogFragment");
            // the current setting is preselected (settings start imperial)
            assertTrue(((CompoundButton) d.findViewById(imperial ? R.id.distance_units_metric : R.id.distance_units_imperial)).isChecked());
            d.findViewById(imperial ? R.id.distance_units_imperial : R.id.distance_units_metric).performClick();
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The OK handler's work is drained before the stored setting is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(imperial, app.getSettings().getDistanceImperial());
        }
    }

    @Test
    public void aboutShowsHelpStatisticsAndLinks() {
        MainPhoneActivity a = StartTest.start(MainPhoneActivity.class);
        App app = (App) a.getApplication();
        shadowOf(a).clickMenuItem(R.id.action_help);
        AlertDialog d = dialog(a, "HelpDialogFragment");
        assertEquals("file:///android_asset/help.html", shadowOf((WebView) d.findViewById(R.id.web_view_help)).getLastLoadedUrl());
        // Only the start of the text is compared, so the rest after the version line may vary.
        assertTrue(((TextView) d.findViewById(R.id.text_view_dialog_text)).getText().toString().startsWith("Train Stations v1.0-play\n"));
        d.findViewById(R.id.stats).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The statistics dialog is not looked up by tag but taken as the most recent dialog, and
        // it must replace the help dialog.
        AlertDialog stats = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(stats.isShowing());
        assertFalse(d.isShowing());
        assertEquals(Statistics.Companion.dumpStats(app.getStations()),
                ((TextView) stats.findViewById(android.R.id.message)).getText().toString());
        stats.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String pkg = "com.melmerel.trainstations";
        // Each row holds the button id, the URI a viewer is registered for (null for none), and
        // the view name expected in the tracking log.
        Object[][] links = {{R.id.webpage, null, "/webpage"}, // no handler: nothing opens, still tracked
                {R.id.webpage, "https://example.com/trainstations", "/webpage"},
                {R.id.market, "market://details?id=" + pkg, "/marketthisapp"},
                {R.id.market_more, "market://search?q=pub:" + pkg, "/marketapps"}};
        for (Object[] l : links) {
            // Cleared for each row, so a row with no viewer cannot pass on an activity started by
            // the row before it.
            shadowOf(app).clearNextStartedActivities();
            if (l[1] != null) handle(app, (String) l[1]);
            // Help is reopened each time because every link click closes it.
            shadowOf(a).clickMenuItem(R.id.action_help);
            d = dialog(a, "HelpDialogFragment");
            d.findViewById((Integer) l[0]).performClick();
            opened(app, (String) l[1], (String) l[2]);
            assertFalse(d.isShowing());
        }
    }
}

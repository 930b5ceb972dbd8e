/*
 * Launches StartActivity, reads the intent it fires, checks that it names the expected phone or
 * tablet activity and builds that activity from the same intent; the sw600dp-land qualifier
 * selects the tablet one. started returns the controller so that callers can re-create the
 * activity, and start returns the activity itself.
 */
package com.melmerel.trainstations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Starts the app as its launcher does: StartActivity under App opens the phone or tablet screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static <T extends android.app.Activity> T start(Class<T> expected) {
        return started(expected).get();
    }

    static <T extends android.app.Activity> ActivityController<T> started(Class<T> expected) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup();
    }

    @Test
    public void phoneStartsMainPhoneActivity() {
        MainPhoneActivity activity = start(MainPhoneActivity.class);
        // By the time the activity is set up, App already holds all 21 stations.
        assertEquals(21, ((App) activity.getApplication()).getStations().size());
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void tabletStartsMainTabletActivity() {
        start(MainTabletActivity.class);
    }
}

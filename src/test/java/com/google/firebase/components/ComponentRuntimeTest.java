/*
 * Checks that starting the app connects analytics measurement to data-collection events, and
 * checks the component runtime's dependency rules and its event delivery. Each test builds its
 * runtime with Runnable::run as the executor, so event handlers run on the publishing thread and
 * each assertion can follow the publish directly. The dependency test builds small String and
 * Integer components by hand. A required, unprovided, cyclic or undeclared dependency must fail,
 * and a well-ordered graph must produce the expected string.
 */
package com.google.firebase.components;

import static java.util.Collections.emptyList;
import static java.util.Collections.emptySet;
import static java.util.Collections.singleton;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.gms.measurement.internal.MeasurementService;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.d.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The first commit's component runtime, as the app's start joins it, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ComponentRuntimeTest {

    /**
     * Wraps a DataCollectionDefaultChange as an event keyed by its own class, which is the key the
     * analytics connector subscribes to.
     */
    private static com.google.firebase.d.a_2<DataCollectionDefaultChange> collection(boolean enabled) {
        return new com.google.firebase.d.a_2<>(DataCollectionDefaultChange.class, new DataCollectionDefaultChange(enabled));
    }

    @Test
    public void startMakesConnectorThatFollowsDataCollectionEvents() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAnalytics.getInstance(app);
        l runtime = FirebaseApp.initializeApp(app).getComponentRuntime();
        // Initialising twice must hand back the very same runtime, so the publisher taken below is
        // the one the connector subscribed through.
        assertSame(runtime, FirebaseApp.initializeApp(app).getComponentRuntime());
        c_2 publisher = (c_2) runtime.a(c_2.class);
        // The connector's handler calls setMeasurementEnabled on the publishing thread, so the
        // flag can be read back straight after each publish: false, then true.
        publisher.a(collection(false));
        assertFalse(MeasurementService.getInstance(app, null).getAppMeasurement().isMeasurementEnabled());
        publisher.a(collection(true));
        assertTrue(MeasurementService.getInstance(app, null).getAppMeasurement().isMeasurementEnabled());
    }

    /**
     * A String component whose factory asks its container for the one dependency and prefixes the
     * result, so "made with 7" proves that the Integer 7 was injected.
     */
    private static a_2<String> needing(Class<?> dependency, boolean required, boolean direct) {
        return new a_2<>(singleton(String.class), singleton(new f_2(dependency, required, direct)),
                container -> "made with " + container.a(dependency), emptySet(), 1);
    }

    @Test
    public void dependenciesAreCheckedOrderedAndRestricted() {
        // A required dependency that nothing provides is refused; an optional one is not.
        assertThrows(i.class, () -> new l(Runnable::run, singletonList(() -> singletonList(needing(Integer.class, true, true)))));
        // The same missing dependency marked optional lets construction go through.
        new l(Runnable::run, singletonList(() -> singletonList(needing(Integer.class, false, false))));
        // Listed before its dependency, a component is still made after it.
        a_2<Integer> number = a_2.a(7, Integer.class);
        List<a_2<?>> components = new ArrayList<>();
        components.add(needing(Integer.class, true, true));
        components.add(number);
        // The Integer component is listed second but must be sorted first, because the String
        // component depends on it.
        assertSame(number, m.a(components).get(0));
        l runtime = new l(Runnable::run, emptyList(), components.toArray(new a_2<?>[0]));
        // The runtime is started before the lookup; the factory then resolves Integer to 7 and
        // yields "made with 7".
        runtime.a(false);
        assertEquals("made with 7", runtime.a(String.class));
        // A cycle is refused.
        List<a_2<?>> cycle = new ArrayList<>();
        // An Integer component needing String, paired with a String component needing Integer,
        // forms a two-member cycle.
        cycle.add(new a_2<>(singleton(Integer.class), singleton(new f_2(String.class, true, true)), c -> 1, emptySet(), 0));
        cycle.add(needing(Integer.class, true, true));
        assertThrows(i.class, () -> m.a(cycle));
        // A component may ask its container only for what it declared.
        a_2<String> undeclared = new a_2<>(singleton(String.class), emptySet(), c -> "got " + c.a(Integer.class), emptySet(), 0);
        l restricted = new l(Runnable::run, emptyList(), undeclared, number);
        // Construction succeeds and the failure only comes at lookup, when the factory asks for
        // Integer without having declared it.
        assertThrows(IllegalArgumentException.class, () -> restricted.a(String.class));
    }

    @Test
    public void eventsWaitUntilTheRuntimeIsInitialised() {
        // The runtime is not started here, so the event published below must be held back.
        l runtime = new l(Runnable::run, emptyList());
        List<Boolean> received = new ArrayList<>();
        ((com.google.firebase.d.d_2) runtime.a(com.google.firebase.d.d_2.class))
                .a(DataCollectionDefaultChange.class, Runnable::run, event -> received.add(event.a().enabled));
        c_2 publisher = (c_2) runtime.a(c_2.class);
        publisher.a(collection(false));
        assertTrue(received.isEmpty());
        // Starting the runtime releases the held event. Delivery must keep publication order, so
        // received becomes [false, true].
        runtime.a(true);
        publisher.a(collection(true));
        assertEquals(List.of(false, true), received);
    }
}

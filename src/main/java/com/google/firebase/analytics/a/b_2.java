package com.google.firebase.analytics.a;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.a.l;
import com.google.android.gms.measurement.a.u0;
import com.google.firebase.d.d_2;

import java.util.concurrent.ConcurrentHashMap;

public class b_2 implements a_2 {

    private static volatile a_2 b;

    private final AppMeasurement a;

    private b_2(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.a = appMeasurement;
        new ConcurrentHashMap();
    }

    public static a_2 a(com.google.firebase.b_2 firebaseApp, Context context, d_2 subscriber) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (b == null) {
            synchronized (b_2.class) {
                if (b == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.e()) {
                        // Handlers run on the publishing thread and take the same class lock as
                        // creation, so an event from another thread waits until b is assigned.
                        subscriber.a(
                                com.google.firebase.a_2.class, Runnable::run, event -> {
                                    boolean enabled = ((com.google.firebase.a_2) event.a()).a;
                                    synchronized (b_2.class) {
                                        ((b_2) b).a.a(enabled);
                                    }
                                });
                        // The flag is put in the bundle only when firebaseApp.e() is true;
                        // otherwise the bundle stays empty.
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.d());
                    }
                    // Double-checked creation: b is volatile, so another thread sees it only after
                    // the instance is fully built, and the lock stops two instances being created.
                    b = new b_2(u0.a(context, l.a(bundle)).y());
                }
            }
        }
        return b;
    }
}

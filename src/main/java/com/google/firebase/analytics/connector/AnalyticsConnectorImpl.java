package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.internal.InitializationParams;
import com.google.android.gms.measurement.internal.MeasurementService;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.d.d_2;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

    private static volatile AnalyticsConnector singleton;

    private final AppMeasurement appMeasurement;

    private AnalyticsConnectorImpl(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
    }

    public static AnalyticsConnector getInstance(FirebaseApp firebaseApp, Context context, d_2 subscriber) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (singleton == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (singleton == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefaultApp()) {
                        // Handlers run on the publishing thread and take the same class lock as
                        // creation, so an event from another thread waits until singleton is set.
                        subscriber.a(
                                DataCollectionDefaultChange.class, Runnable::run, event -> {
                                    boolean enabled = ((DataCollectionDefaultChange) event.a()).enabled;
                                    synchronized (AnalyticsConnectorImpl.class) {
                                        ((AnalyticsConnectorImpl) singleton).appMeasurement.setMeasurementEnabled(enabled);
                                    }
                                });
                        // The flag is put in the bundle only for the default app; otherwise the
                        // bundle stays empty.
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    // Double-checked creation: singleton is volatile, so another thread sees it only
                    // after the instance is fully built, and the lock stops two instances being created.
                    singleton = new AnalyticsConnectorImpl(MeasurementService.getInstance(context,
                            InitializationParams.fromBundle(bundle)).getAppMeasurement());
                }
            }
        }
        return singleton;
    }
}

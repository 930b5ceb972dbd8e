// Stand-in for Play services' measurement service: one a process, holding AppMeasurement.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

public final class MeasurementService {
    private static MeasurementService instance;

    private final AppMeasurement appMeasurement;

    private MeasurementService(InitializationParams params) {
        appMeasurement = new AppMeasurement(params.bundle.getBoolean("dataCollectionDefaultEnabled", true));
    }

    /**
     * Context is ignored here, unlike Play services, whose service is built from it.
     */
    public static synchronized MeasurementService getInstance(Context context, InitializationParams params) {
        if (instance == null) {
            instance = new MeasurementService(params);
        }
        return instance;
    }

    public AppMeasurement getAppMeasurement() {
        return appMeasurement;
    }
}

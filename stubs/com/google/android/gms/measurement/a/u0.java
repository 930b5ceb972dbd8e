// Stand-in for Play services' measurement service: one a process, holding AppMeasurement.
package com.google.android.gms.measurement.a;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

public final class u0 {
    private static u0 a;

    private final AppMeasurement b;

    private u0(l params) {
        b = new AppMeasurement(params.a.getBoolean("dataCollectionDefaultEnabled", true));
    }

    public static synchronized u0 a(Context context, l params) {
        if (a == null) {
            a = new u0(params);
        }
        return a;
    }

    public AppMeasurement y() {
        return b;
    }
}

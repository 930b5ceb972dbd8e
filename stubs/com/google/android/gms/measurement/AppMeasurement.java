// Stand-in for Play services' AppMeasurement: holds the data-collection flag.
package com.google.android.gms.measurement;

public final class AppMeasurement {
    private volatile boolean measurementEnabled;

    public AppMeasurement(boolean measurementEnabled) {
        this.measurementEnabled = measurementEnabled;
    }

    public void setMeasurementEnabled(boolean measurementEnabled) {
        this.measurementEnabled = measurementEnabled;
    }

    public boolean isMeasurementEnabled() {
        return measurementEnabled;
    }
}

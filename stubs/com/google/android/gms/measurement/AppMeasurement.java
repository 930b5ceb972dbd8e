// Stand-in for Play services' AppMeasurement: holds the data-collection flag.
package com.google.android.gms.measurement;

public final class AppMeasurement {
    private volatile boolean a;

    public AppMeasurement(boolean enabled) {
        a = enabled;
    }

    public void a(boolean enabled) {
        a = enabled;
    }

    public boolean b() {
        return a;
    }
}

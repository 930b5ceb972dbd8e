// Stand-in for Play services' measurement start parameters.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public final class InitializationParams {
    final Bundle bundle;

    private InitializationParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public static InitializationParams fromBundle(Bundle bundle) {
        return new InitializationParams(bundle);
    }
}

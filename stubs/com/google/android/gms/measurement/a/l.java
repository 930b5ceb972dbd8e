// Stand-in for Play services' measurement start parameters.
package com.google.android.gms.measurement.a;

import android.os.Bundle;

public final class l {
    final Bundle a;

    private l(Bundle bundle) {
        a = bundle;
    }

    public static l a(Bundle bundle) {
        return new l(bundle);
    }
}

// Stand-in for Play services' Preconditions: null checks.
package com.google.android.gms.common.internal;

import java.util.Objects;

public final class p {
    public static <T> T a(T x) {
        return Objects.requireNonNull(x);
    }

    public static <T> T a(T x, Object message) {
        return Objects.requireNonNull(x, String.valueOf(message));
    }
}

// Stand-in for Firebase's Event: a type and its payload.
package com.google.firebase.d;

public final class a_2<T> {
    private final Class<T> b;
    private final T a;

    public a_2(Class<T> type, T payload) {
        b = type;
        a = payload;
    }

    public Class<T> b() {
        return b;
    }

    public T a() {
        return a;
    }
}

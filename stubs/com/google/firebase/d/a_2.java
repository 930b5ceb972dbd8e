// Stand-in for Firebase's Event: a type and its payload.
package com.google.firebase.d;

public final class a_2<T> {
    private final Class<T> type;
    private final T payload;

    public a_2(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public Class<T> b() {
        return type;
    }

    public T a() {
        return payload;
    }
}

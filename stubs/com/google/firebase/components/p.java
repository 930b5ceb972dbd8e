// Stand-in for Firebase's Lazy provider: makes its instance once, through the factory.
package com.google.firebase.components;

final class p<T> implements com.google.firebase.e.a_2<T> {
    private final g<T> a;
    private final c_2 b;
    private T c;

    p(g<T> factory, c_2 container) {
        a = factory;
        b = container;
    }

    @Override
    public synchronized T a() {
        if (c == null) {
            c = a.a(b);
        }
        return c;
    }
}

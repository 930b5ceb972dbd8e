// Stand-in for Firebase's Lazy provider: makes its instance once, through the factory.
package com.google.firebase.components;

final class p<T> implements com.google.firebase.e.a_2<T> {
    private final g<T> factory;
    private final c_2 container;
    private T instance;

    p(g<T> factory, c_2 container) {
        this.factory = factory;
        this.container = container;
    }

    @Override
    public synchronized T a() {
        if (instance == null) {
            instance = factory.a(container);
        }
        return instance;
    }
}

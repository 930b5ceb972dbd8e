// Stand-in for Firebase's Dependency: an interface, required or optional, direct or by provider.
package com.google.firebase.components;

public final class f_2 {
    private final Class<?> a;
    private final boolean b;
    private final boolean c;

    public f_2(Class<?> iface, boolean required, boolean direct) {
        a = iface;
        b = required;
        c = direct;
    }

    public Class<?> a() {
        return a;
    }

    public boolean b() {
        return b;
    }

    public boolean c() {
        return c;
    }
}

// Stand-in for Firebase's Dependency: an interface, required or optional, direct or by provider.
package com.google.firebase.components;

public final class f_2 {
    private final Class<?> iface;
    private final boolean required;
    private final boolean direct;

    public f_2(Class<?> iface, boolean required, boolean direct) {
        this.iface = iface;
        this.required = required;
        this.direct = direct;
    }

    public Class<?> a() {
        return iface;
    }

    public boolean b() {
        return required;
    }

    public boolean c() {
        return direct;
    }
}

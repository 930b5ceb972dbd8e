// Stand-in for Firebase's Component: interfaces, dependencies, factory and eagerness.
package com.google.firebase.components;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class a_2<T> {
    private final Set<Class<? super T>> interfaces;
    private final Set<f_2> dependencies;
    private final g<T> factory;
    private final Set<Class<?>> publishedEvents;
    /** 0 lazy, 1 always eager, 2 eager in the default app. */
    private final int eagerness;

    /**
     * Firebase builds components through a builder that rejects a null factory and
     * self-dependencies; this constructor checks nothing.
     */
    public a_2(Set<Class<? super T>> interfaces, Set<f_2> dependencies, g<T> factory,
            Set<Class<?>> publishedEvents, int eagerness) {
        this.interfaces = interfaces;
        this.dependencies = dependencies;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
        this.eagerness = eagerness;
    }

    @SafeVarargs
    public static <T> a_2<T> a(T instance, Class<T> iface, Class<? super T>... more) {
        Set<Class<? super T>> interfaces = new LinkedHashSet<>();
        interfaces.add(iface);
        Collections.addAll(interfaces, more);
        return new a_2<>(interfaces, Collections.emptySet(), container -> instance, Collections.emptySet(), 0);
    }

    public Set<Class<? super T>> a() {
        return interfaces;
    }

    public Set<f_2> b() {
        return dependencies;
    }

    public g<T> c() {
        return factory;
    }

    public Set<Class<?>> d() {
        return publishedEvents;
    }

    public boolean e() {
        return eagerness == 1;
    }

    public boolean f() {
        return eagerness == 2;
    }
}

package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class r implements c_2 {
    private final Set<Class<?>> a;
    private final Set<Class<?>> b;
    private final Set<Class<?>> c;
    private final c_2 d;

    r(com.google.firebase.components.a_2<?> component, c_2 delegate) {
        Set<Class<?>> required = new HashSet<>();
        Set<Class<?>> providerRequired = new HashSet<>();
        for (f_2 dependency : component.b()) {
            boolean direct = dependency.c();
            Class iface = dependency.a();
            if (direct) {
                required.add(iface);
            } else {
                providerRequired.add(iface);
            }
        }
        if (!component.d().isEmpty()) {
            required.add(com.google.firebase.d.c_2.class);
        }
        this.a = Collections.unmodifiableSet(required);
        this.b = Collections.unmodifiableSet(providerRequired);
        this.c = component.d();

        this.d = delegate;
    }

    @Override
    public final <T> T a(Class<T> type) {
        if (!a.contains(type)) {
            throw new IllegalArgumentException(String.format("Requesting %s is not allowed.", type));
        }
        Object dependency = d.a(type);
        if (!type.equals(com.google.firebase.d.c_2.class)) {
            return (T) dependency;
        }
        return (T) new a_2(c, (com.google.firebase.d.c_2) dependency);
    }

    @Override
    public final <T> com.google.firebase.e.a_2<T> b(Class<T> type) {
        if (!b.contains(type)) {
            throw new IllegalArgumentException(String.format("Requesting Provider<%s> is not allowed.", type));
        }
        return d.b(type);
    }

    static final class a_2 implements com.google.firebase.d.c_2 {
        private final Set<Class<?>> a;
        private final com.google.firebase.d.c_2 b;

        public a_2(Set<Class<?>> allowedPublisherTypes, com.google.firebase.d.c_2 publisher) {
            a = allowedPublisherTypes;
            b = publisher;

        }

        @Override
        public void a(com.google.firebase.d.a_2<?> event) {
            if (!a.contains(event.b())) {
                throw new IllegalArgumentException(String.format("Attempting to publish an undeclared event %s.", event));
            }
            b.a(event);
        }
    }
}

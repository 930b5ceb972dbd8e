/*
 * Assembles a component container and answers lookups by class. The constructor gathers a
 * component built around its own event bus n, then each registrar's getComponents() output, then
 * the extra components. It runs the list through m.a, registers the result and checks
 * dependencies. a(boolean) forces the eagerly started components and only then calls the bus's
 * a(), so events published before that point stay queued in n.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class l implements c_2 {
    private final Map<Class<?>, p<?>> b = new HashMap<>();

    private final n c;

    private final List<a_2<?>> a;

    public l(Executor executor, Iterable<e_2> componentRegistrars, a_2<?>... extraComponents) {
        c = new n(executor);

        List componentList = new ArrayList<>();
        componentList.add(a_2.a(c, n.class,
                com.google.firebase.d.d_2.class, com.google.firebase.d.c_2.class)
        );
        for (e_2 registrar : componentRegistrars) {
            componentList.addAll(registrar.getComponents());
        }
        Collections.addAll(componentList, extraComponents);
        a = Collections.unmodifiableList(m.a(componentList));
        for (a_2<?> component : a) {
            a(component);
        }
        a();
    }

    private void a() {
        for (a_2<?> component : a) {
            for (f_2 dependency : component.b()) {
                if (dependency.b() && !b.containsKey(dependency.a())) {
                    throw new i(
                            String.format("Unsatisfied dependency for component %s: %s", component, dependency.a()));
                }
            }
        }
    }

    private <T> void a(a_2<T> component) {
        // Each provider is created with an r around this container, which limits the component to
        // the classes its dependencies declare.
        p provider = new p<>(component.c(),
                new r(component, this));
        // Every offered class maps to the same provider; a class already mapped by an earlier
        // component is overwritten by put.
        for (Class<? super T> iface : component.a()) {
            b.put(iface, provider);
        }
    }

    @Override
    public final Object a(Class type) {
        return b_2.a(this, type);
    }

    public final void a(boolean isDefaultApp) {
        for (a_2<?> component : a) {
            if (component.e() || (component.f() && isDefaultApp)) {
                a((Class) component.a().iterator().next());
            }
        }
        c.a();
    }

    @Override
    public final <T> com.google.firebase.e.a_2<T> b(Class<T> type) {
        Preconditions.checkNotNull(type, "Null interface requested.");
        // Returns null for a class that no component offers.
        return (com.google.firebase.e.a_2<T>) b.get(type);
    }
}

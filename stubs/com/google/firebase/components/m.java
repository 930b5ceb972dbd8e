// Stand-in for Firebase's CycleDetector: orders components after those they directly depend on.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Depth-first walk lists each component after the providers of its dependencies whose c() is true,
 * throwing i when one is reached again mid-walk.
 */
final class m {
    static List<a_2<?>> a(List<a_2<?>> components) {
        Map<Class<?>, List<a_2<?>>> providers = new HashMap<>();
        for (a_2<?> component : components) {
            for (Class<?> iface : component.a()) {
                providers.computeIfAbsent(iface, k -> new ArrayList<>()).add(component);
            }
        }
        List<a_2<?>> sorted = new ArrayList<>();
        Set<a_2<?>> visiting = new HashSet<>();
        for (a_2<?> component : components) {
            a(component, providers, visiting, sorted);
        }
        return sorted;
    }

    private static void a(a_2<?> component, Map<Class<?>, List<a_2<?>>> providers,
            Set<a_2<?>> visiting, List<a_2<?>> sorted) {
        if (sorted.contains(component)) {
            return;
        }
        if (!visiting.add(component)) {
            throw new i("Dependency cycle detected at component providing " + component.a());
        }
        for (f_2 dependency : component.b()) {
            if (dependency.c()) {
                for (a_2<?> provider : providers.getOrDefault(dependency.a(), Collections.emptyList())) {
                    a(provider, providers, visiting, sorted);
                }
            }
        }
        sorted.add(component);
    }
}

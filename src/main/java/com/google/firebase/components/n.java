/*
 * Delivers published events to handlers subscribed by event class, each on the executor it was
 * registered with. Until a() is first called, the queue b is non-null and every published event is
 * stored there instead of being delivered. a() then swaps the queue out under the lock, leaves b
 * null for good, and replays the stored events in arrival order. Subscription and the queue check
 * share the object's lock, while dispatch runs outside it.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class n implements com.google.firebase.d.c_2, com.google.firebase.d.d_2 {

    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.d.b_2<Object>, Executor>> a = new HashMap<>();
    private Queue<com.google.firebase.d.a_2<?>> b = new ArrayDeque<>();

    n(Executor defaultExecutor) {
    }

    private synchronized Set<Map.Entry<com.google.firebase.d.b_2<Object>, Executor>> b(com.google.firebase.d.a_2<?> event) {
        // Keyed by the class returned by event.b(); a class nobody subscribed to yields an empty
        // set, so the event is dropped.
        Map<com.google.firebase.d.b_2<Object>, Executor> subscribers = a.get(event.b());
        if (subscribers == null) {
            return Collections.emptySet();
        }
        return subscribers.entrySet();
    }

    final void a() {
        Queue<com.google.firebase.d.a_2<?>> events = null;
        synchronized (this) {
            if (b != null) {
                events = b;
                // With b null, later calls find nothing to replay and a(event) delivers directly.
                b = null;
            }
        }
        if (events != null) {
            for (com.google.firebase.d.a_2<?> event : events) {
                a(event);
            }
        }
    }

    public void a(com.google.firebase.d.a_2<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            if (b != null) {
                b.add(event);
                return;
            }
        }
        for (Map.Entry entry : b(event)) {
            ((Executor) entry.getValue()).execute(() -> ((com.google.firebase.d.b_2) entry.getKey()).a(event));
        }
    }

    @Override
    public synchronized <T> void a(
            Class<T> type, Executor executor, com.google.firebase.d.b_2<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        // The inner map is created on the first subscription for a type; registering the same
        // handler again replaces its executor.
        if (!a.containsKey(type)) {
            a.put(type, new ConcurrentHashMap<>());
        }
        a.get(type).put((com.google.firebase.d.b_2<Object>) handler, executor);
    }
}

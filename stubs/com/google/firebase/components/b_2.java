// Stand-in for Firebase's AbstractComponentContainer: gets an instance through a provider.
package com.google.firebase.components;

final class b_2 {
    static <T> T a(c_2 container, Class<T> type) {
        com.google.firebase.e.a_2<T> provider = container.b(type);
        return provider == null ? null : provider.a();
    }
}

// Stand-in for Firebase's Subscriber.
package com.google.firebase.d;

import java.util.concurrent.Executor;

public interface d_2 {
    <T> void a(Class<T> type, Executor executor, b_2<? super T> handler);
}

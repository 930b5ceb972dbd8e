// Stand-in for Firebase's ComponentContainer.
package com.google.firebase.components;

public interface c_2 {
    <T> T a(Class<T> type);

    <T> com.google.firebase.e.a_2<T> b(Class<T> type);
}

// Stand-in for Firebase's Provider.
package com.google.firebase.e;

public interface a_2<T> {
    T a();
}

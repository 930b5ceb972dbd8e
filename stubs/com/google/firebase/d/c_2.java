// Stand-in for Firebase's Publisher.
package com.google.firebase.d;

public interface c_2 {
    void a(a_2<?> event);
}

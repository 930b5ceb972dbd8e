// Stand-in for Firebase's ComponentFactory: makes a component's instance from its container.
package com.google.firebase.components;

public interface g<T> {
    T a(c_2 container);
}

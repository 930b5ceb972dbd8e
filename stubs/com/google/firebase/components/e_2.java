// Stand-in for Firebase's ComponentRegistrar.
package com.google.firebase.components;

import java.util.List;

public interface e_2 {
    List<a_2<?>> getComponents();
}

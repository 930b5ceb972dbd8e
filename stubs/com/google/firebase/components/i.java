// Stand-in for Firebase's MissingDependencyException and DependencyCycleException.
package com.google.firebase.components;

public class i extends RuntimeException {
    i(String message) {
        super(message);
    }
}

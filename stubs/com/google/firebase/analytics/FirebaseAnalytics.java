// Stand-in for Firebase's FirebaseAnalytics: logs each event to Logcat.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics a;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (a == null) {
            com.google.firebase.b_2.a(context);
            a = new FirebaseAnalytics();
        }
        return a;
    }

    public void a(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}

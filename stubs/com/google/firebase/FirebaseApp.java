// Stand-in for Firebase's FirebaseApp: the default app, which starts the component runtime.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.components.a_2;
import com.google.firebase.components.e_2;
import com.google.firebase.components.f_2;
import com.google.firebase.components.l;
import com.google.firebase.d.d_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    private l componentRuntime;

    /** Creates the default app on the first call, then returns it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // Firebase returns null when no options resource exists; this stub always builds the app.
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
            // Firebase finds registrars through the manifest; this stub registers only this
            // AnalyticsConnector one.
            e_2 registrar = () -> Collections.singletonList(new a_2<AnalyticsConnector>(
                    Collections.singleton(AnalyticsConnector.class),
                    new HashSet<>(Arrays.asList(new f_2(FirebaseApp.class, true, true),
                            new f_2(Context.class, true, true), new f_2(d_2.class, true, true))),
                    container -> AnalyticsConnectorImpl.getInstance(container.a(FirebaseApp.class),
                            container.a(Context.class), container.a(d_2.class)),
                    Collections.emptySet(), 2));
            defaultApp.componentRuntime = new l(Runnable::run, Collections.singletonList(registrar),
                    a_2.a(context.getApplicationContext(), Context.class), a_2.a(defaultApp, FirebaseApp.class));
            defaultApp.componentRuntime.a(true);
        }
        return defaultApp;
    }

    public l getComponentRuntime() {
        return componentRuntime;
    }

    /** Data collection is on by default: this app sets no manifest flag turning it off. */
    public boolean isDataCollectionDefaultEnabled() {
        return true;
    }

    public boolean isDefaultApp() {
        return this == defaultApp;
    }
}

// Stand-in for Firebase's FirebaseApp: the default app, which starts the component runtime.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.components.a_2;
import com.google.firebase.components.e_2;
import com.google.firebase.components.f_2;
import com.google.firebase.components.l;
import com.google.firebase.d.d_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public final class b_2 {
    private static b_2 a;

    private l b;

    /** Creates the default app on the first call, then returns it. */
    public static synchronized b_2 a(Context context) {
        if (a == null) {
            a = new b_2();
            e_2 registrar = () -> Collections.singletonList(new a_2<com.google.firebase.analytics.a.a_2>(
                    Collections.singleton(com.google.firebase.analytics.a.a_2.class),
                    new HashSet<>(Arrays.asList(new f_2(b_2.class, true, true),
                            new f_2(Context.class, true, true), new f_2(d_2.class, true, true))),
                    container -> com.google.firebase.analytics.a.b_2.a(container.a(b_2.class),
                            container.a(Context.class), container.a(d_2.class)),
                    Collections.emptySet(), 2));
            a.b = new l(Runnable::run, Collections.singletonList(registrar),
                    a_2.a(context.getApplicationContext(), Context.class), a_2.a(a, b_2.class));
            a.b.a(true);
        }
        return a;
    }

    public l b() {
        return b;
    }

    /** Data collection is on by default: this app sets no manifest flag turning it off. */
    public boolean d() {
        return true;
    }

    public boolean e() {
        return this == a;
    }
}

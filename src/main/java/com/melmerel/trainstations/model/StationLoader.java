/*
 * Reads the bundled station list from a JSON asset holding an array of station objects, parses it
 * with Gson and returns it as a list, logging how many were read.
 */
package com.melmerel.trainstations.model;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StationLoader {

    private static final String STATIONS_DATA_JSON = "trainstations_2018_19.json";

    public final List<Station> loadJson(Context context) {
        try {
            Intrinsics.checkParameterIsNotNull(context, "context");

            com.google.gson.Gson gson = new com.google.gson.Gson();
            // try-with-resources closes the reader, and with it the asset stream, whether parsing
            // succeeds or fails.
            try (Reader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(STATIONS_DATA_JSON)))) {

                Object parsed = gson.fromJson(reader, Station[].class);
                Intrinsics.checkExpressionValueIsNotNull(parsed, "gson.fromJson(reader, Array<Station>::class.java)");
                Station[] stationsArray = (Station[]) parsed;
                // The list is a fixed-size view over the parsed array, not a resizable copy.
                List<Station> stations = ArraysKt.asList(stationsArray);
                timber.log.Timber.d("stations read: %d", stations.size());
                return stations;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {



        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static final Companion companion = new Companion(null);
}

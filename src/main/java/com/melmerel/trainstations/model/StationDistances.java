/*
 * Computes the straight-line distance and initial bearing from the current location to every
 * station on a background AsyncTask and keeps them in static maps keyed by station tlc, shared by
 * all callers through the companion. setData starts the task and returns at once; when it
 * finishes, hasDistances is set if anything was computed and the caller's callback runs. The
 * formatting helpers read those maps and fall back to placeholders for stations not yet computed,
 * so callers may use them before the task ends.
 */
package com.melmerel.trainstations.model;

import android.location.Location;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StationDistances {

    /**
     * Becomes true after the first task over a non-empty list completes; nothing here resets it.
     */
    private static boolean hasDistances;

    /**
     * Distances in metres as returned by Location.distanceBetween; entries are overwritten per tlc
     * and nothing here removes them.
     */
    private final static HashMap<String, Float> distances = new HashMap<>();
    /**
     * Initial bearings in degrees from the current location, in the range -180 to 180 that
     * distanceBetween produces.
     */
    private final static HashMap<String, Float> bearings = new HashMap<>();

    public static final class Companion {

        public final HashMap<String, Float> getDistances() {
            return distances;
        }

        public final HashMap<String, Float> getBearings() {
            return bearings;
        }

        public final String getFormattedDistance(String tlc, boolean useMiles) {
            Intrinsics.checkParameterIsNotNull(tlc, "tlc");

            Float dist = getDistances().get(tlc);
            if ((dist == null) || Float.isNaN(dist)) {
                return "?";
            }

            // Metres are converted and rounded to whole units: 2500 m gives 2500 / 1000 = 2.5,
            // rounded to 3km, or 2500 / 1609.34 ≈ 1.55, rounded to 2mi.
            return useMiles ?
                    String.valueOf(Math.round(dist / 1609.34f)) + "mi"
                    :
                    String.valueOf(Math.round(dist / 1000.0f)) + "km";
        }

        public final String getFormattedBearing(String tlc) {
            Intrinsics.checkParameterIsNotNull(tlc, "tlc");

            Float bearing = getBearings().get(tlc);
            if ((bearing == null) || Float.isNaN(bearing)) {
                return "";
            }

            // Eight 45-degree sectors centred on the compass points, 0 being north; -100 is not
            // below -112.5 but is below -67.5, so it gives W.
            if (bearing < -157.5f) {
                return "S";
            } else if (bearing < -112.5) {
                return "SW";
            } else if (bearing < -67.5) {
                return "W";
            } else if (bearing < -22.5) {
                return "NW";
            } else if (bearing < 22.5) {
                return "N";
            } else if (bearing < 67.5) {
                return "NE";
            } else if (bearing < 112.5) {
                return "E";
            } else if (bearing < 157.5) {
                return "SE";
            }
            // Bearings of 157.5 and above wrap round to south, as do those below -157.5.
            return "S";
        }

        public final boolean getHasDistances() {
            return hasDistances;
        }

        public final void setHasDistances(boolean hasDistances) {
            StationDistances.hasDistances = hasDistances;
        }

        /**
         * Asynchronous: the maps are filled on a background thread and callback is invoked
         * afterwards, on the main thread where onPostExecute runs.
         */
        public final void setData(List<Station> stations, LatLng currentLocation, kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
            Intrinsics.checkParameterIsNotNull(stations, "stations");
            Intrinsics.checkParameterIsNotNull(currentLocation, "currentLocation");
            Intrinsics.checkParameterIsNotNull(callback, "callback");
            new DistanceTask(stations, currentLocation, callback).execute(new kotlin.Unit[0]);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static final Companion companion = new Companion(null);


    public static final class DistanceTask extends AsyncTask<kotlin.Unit, Integer, Boolean> {
        private final kotlin.jvm.functions.Function0<kotlin.Unit> callback;
        private final LatLng currentLocation;
        private final List<Station> stations;

        /**
         * One results array is reused for every station; distanceBetween writes the distance into
         * element 0 and the initial bearing into element 1. An empty list computes nothing and
         * reports false.
         */
        protected Boolean doInBackground(kotlin.Unit... voids) {
            Intrinsics.checkParameterIsNotNull(voids, "p0");
            boolean success = false;
            if (!getStations().isEmpty()) {
                float[] results = new float[2];
                Iterator<Station> it = getStations().iterator();
                while (it.hasNext()) {
                    Station station = it.next();
                    LatLng latLng = getCurrentLocation();
                    double latitude = latLng.latitude;
                    double longitude = latLng.longitude;
                    Location.distanceBetween(latitude, longitude, station.getLatitude(), station.getLongitude(), results);
                    companion.getDistances().put(station.getTlc(), results[0]);
                    companion.getBearings().put(station.getTlc(), results[1]);
                }
                success = true;
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Unboxes and hands over to the primitive overload, which does the work.
            onPostExecute(success.booleanValue());
        }

        protected void onPostExecute(boolean success) {
            super.onPostExecute(success);
            if (success) {
                companion.setHasDistances(true);
            }
            // The callback runs whether or not anything was computed, so callers hear that the
            // task ended even for an empty list.
            getCallback().invoke();
        }

        public final kotlin.jvm.functions.Function0<kotlin.Unit> getCallback() {
            return this.callback;
        }

        public final LatLng getCurrentLocation() {
            return this.currentLocation;
        }

        public final List<Station> getStations() {
            return this.stations;
        }

        public DistanceTask(List<Station> stations, LatLng currentLocation, kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
            Intrinsics.checkParameterIsNotNull(stations, "stations");
            Intrinsics.checkParameterIsNotNull(currentLocation, "currentLocation");
            Intrinsics.checkParameterIsNotNull(callback, "callback");
            this.stations = stations;
            this.currentLocation = currentLocation;
            this.callback = callback;
        }
    }
}

package com.melmerel.trainstations.model;

import java.util.ArrayList;
import java.util.List;

public final class StationRegions {

    @SuppressWarnings("WeakerAccess")
    public static final Companion companion = new Companion(null);

    /**
     * Static, so one list is shared by every caller and is never cleared.
     */
    private static final ArrayList<String> regions = new ArrayList<>();

    public static final class Companion {

        public final ArrayList<String> getRegions() {
            return regions;
        }

        /**
         * Adds each region once, in first-seen order; calling again with the same stations adds
         * nothing.
         */
        public final void init(List<Station> stations) {
            d.i.b.d_2.b(stations, "stations");

            for (Station station: stations) {
                if (!getRegions().contains(station.getRegion())) {
                    getRegions().add(station.getRegion());
                }
            }
        }

        private Companion() {
        }

        public Companion(d.i.b.a_2 marker) {
            this();
        }
    }
}

/*
 * Collects the distinct region names from a station list into one static list shared through the
 * companion, in first-seen order.
 */
package com.melmerel.trainstations.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StationRegions {

    @SuppressWarnings("WeakerAccess")
    public static final Companion companion = new Companion(null);

    private static final ArrayList<String> regions = new ArrayList<>();

    public static final class Companion {

        public final ArrayList<String> getRegions() {
            return regions;
        }

        public final void init(List<Station> stations) {
            Intrinsics.checkParameterIsNotNull(stations, "stations");

            // contains is a linear search, so each region is added once; calling init again only
            // appends regions not yet listed.
            for (Station station: stations) {
                if (!getRegions().contains(station.getRegion())) {
                    getRegions().add(station.getRegion());
                }
            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

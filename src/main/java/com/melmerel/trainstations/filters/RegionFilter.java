/*
 * Rejects stations whose region appears in a list of blocked region names.
 */
package com.melmerel.trainstations.filters;

import com.melmerel.trainstations.model.Station;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RegionFilter implements StationFilter {

    private final ArrayList<String> blockedRegions;

    public RegionFilter(ArrayList<String> blockedRegions) {
        Intrinsics.checkParameterIsNotNull(blockedRegions, "blockedRegions");

        this.blockedRegions = blockedRegions;
    }

    @Override
    public boolean matches(Station station) {
        Intrinsics.checkParameterIsNotNull(station, "station");

        // Linear scan; an empty list lets every station through, and a station with a null region
        // also passes because equals is called on the list entry.
        for (String s: blockedRegions) {
            if (s.equals(station.getRegion())) {
                return false;
            }
        }
        return true;
    }
}

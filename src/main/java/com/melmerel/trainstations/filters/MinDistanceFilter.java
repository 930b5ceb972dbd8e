/*
 * Keeps stations closer than a distance limit to the current location.
 */
package com.melmerel.trainstations.filters;

import com.melmerel.trainstations.model.Station;

import kotlin.jvm.internal.Intrinsics;

public final class MinDistanceFilter implements StationFilter {

    /**
     * A maximum despite the class name; only distances strictly below it pass.
     */
    private final float maxDistance;

    public MinDistanceFilter(float maxDistance) {
        this.maxDistance = maxDistance;
    }

    @Override
    public boolean matches(Station station) {
        Intrinsics.checkParameterIsNotNull(station, "station");
        Float dist = station.distance();
        // Stations with no computed distance, missing or NaN, are kept rather than dropped; with
        // maxDistance 5000 a distance of exactly 5000 fails.
        return (dist == null) || Float.isNaN(dist) || dist < maxDistance;
    }
}

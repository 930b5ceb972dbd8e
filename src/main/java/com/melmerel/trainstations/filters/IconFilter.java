/*
 * Keeps stations whose icon value reaches a fixed minimum.
 */
package com.melmerel.trainstations.filters;

import com.melmerel.trainstations.model.Station;

import kotlin.jvm.internal.Intrinsics;

public final class IconFilter implements StationFilter {

    private final int minIcon;

    public IconFilter(int minIcon) {
        this.minIcon = minIcon;
    }

    @Override
    public boolean matches(Station station) {
        Intrinsics.checkParameterIsNotNull(station, "station");

        // Inclusive: with minIcon 2, an icon of 2 passes and 1 is rejected.
        return station.icon() >= minIcon;
    }
}

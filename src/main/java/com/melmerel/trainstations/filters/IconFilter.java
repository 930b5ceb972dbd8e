package com.melmerel.trainstations.filters;

import com.melmerel.trainstations.model.Station;

public final class IconFilter implements StationFilter {

    private final int minIcon;

    public IconFilter(int minIcon) {
        this.minIcon = minIcon;
    }

    @Override
    public boolean matches(Station station) {
        d.i.b.d_2.b(station, "station");

        // Inclusive, so a station whose icon equals minIcon passes.
        return station.icon() >= minIcon;
    }
}

/*
 * A single keep-or-reject test applied to one station; true keeps it.
 */
package com.melmerel.trainstations.filters;

import com.melmerel.trainstations.model.Station;

public interface StationFilter {
    boolean matches(Station station);
}

/*
 * Keeps or rejects a station depending on whether its tlc code is in the shared favourites set.
 */
package com.melmerel.trainstations.filters;

import com.melmerel.trainstations.model.Station;
import com.melmerel.trainstations.model.StationFavourites;

import kotlin.jvm.internal.Intrinsics;

public final class FavouriteFilter implements StationFilter {

    private final StationFavourites favourites;
    private final boolean expectFavourite;

    public FavouriteFilter(StationFavourites stationFavourites, boolean expectFavourite) {
        Intrinsics.checkParameterIsNotNull(stationFavourites, "stationFavourites");
        this.favourites = stationFavourites;
        this.expectFavourite = expectFavourite;
    }

    @Override
    public boolean matches(Station station) {
        Intrinsics.checkParameterIsNotNull(station, "station");
        // Both directions use one class: with expectFavourite false, a favourite gives true ==
        // false, so it is rejected and non-favourites pass.
        return favourites.isFavourite(station.getTlc()) == expectFavourite;
    }
}

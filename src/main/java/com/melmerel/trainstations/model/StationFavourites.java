/*
 * Keeps the user's favourite stations as a set of tlc codes in memory, loaded from the app's
 * shared preferences when constructed. Adding and removing change only the in-memory set;
 * saveFavourites must be called to persist them.
 */
package com.melmerel.trainstations.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class StationFavourites {

    private final Context context;
    private HashSet<String> favourites;

    public final void addFavourite(String tlc) {
        Intrinsics.checkParameterIsNotNull(tlc, "tlc");

        favourites.add(tlc);
    }

    public final boolean isFavourite(String tlc) {
        Intrinsics.checkParameterIsNotNull(tlc, "tlc");

        return favourites.contains(tlc);
    }

    public final void removeFavourite(String tlc) {
        Intrinsics.checkParameterIsNotNull(tlc, "tlc");

        favourites.remove(tlc);
    }

    /**
     * apply writes in the background; the whole set replaces the stored one under the favourites
     * key.
     */
    public final void saveFavourites() {
        SharedPreferences preferences =
                context.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE);

        preferences.edit().putStringSet("favourites", favourites).apply();
    }

    private final void loadFavourites() {
        SharedPreferences preferences =
                context.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE);

        Set<String> loadedFavourites = preferences.getStringSet("favourites", null);

        // A null result means nothing was saved yet, and the empty set from the constructor stays.
        if (loadedFavourites != null) {
            // Copy, as the set returned by the preferences must not be modified.
            favourites = new HashSet<>(loadedFavourites);
        }
    }

    public StationFavourites(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        favourites = new HashSet<>();
        this.context = context;

        // Must come after context is assigned, since loading reads preferences through it.
        loadFavourites();
    }
}

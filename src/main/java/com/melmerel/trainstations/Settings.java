/*
 * Holds one mutable flag, distanceImperial, with value equality: two instances are equal, and hash
 * alike, exactly when their flags match.
 */
package com.melmerel.trainstations;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Settings {

    private boolean distanceImperial;

    public final void setDistanceImperial(boolean imperial) {
        this.distanceImperial = imperial;
    }

    public final boolean getDistanceImperial() {
        return this.distanceImperial;
    }

    public Settings() {
        // Delegates with mask 1, so a Settings made without arguments starts with distanceImperial
        // true, not false.
        this(false, 1, null);
    }

    public Settings(boolean imperial) {
        this.distanceImperial = imperial;
    }

    // Bit 0 of mask set means the default (true) is used instead of imperial
    public Settings(boolean imperial, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 with false gives false, since 2 & 1 is 0.
        this((mask & 1) != 0 ? true : imperial);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Settings) {
                Settings other = (Settings) o;
                if (this.distanceImperial == other.distanceImperial) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Returning 1 or 0 from the flag keeps equal objects at equal hashes.
        return this.distanceImperial ? 1 : 0;
    }

    @Override
    public String toString() {
        return "Settings(distanceImperial=" + this.distanceImperial + ")";
    }
}

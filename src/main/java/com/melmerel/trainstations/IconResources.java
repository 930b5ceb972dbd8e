/*
 * Holds a fixed table of nine resource ids that StationIconRenderer decodes in order, so a
 * station's icon() value is an index into this array.
 */
package com.melmerel.trainstations;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IconResources {
    public static final IconResources.Companion companion = new IconResources.Companion(null);


    public final static class Companion {
        private Companion() {}

        /**
         * Returns the shared array itself, not a copy.
         */
        public final int[] getIcons() {
            return IconResources.ICON_IDS;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private static final int[] ICON_IDS = new int[]{
            2131230845,
            2131230846,
            2131230847,
            2131230848,
            2131230849,
            2131230850,
            2131230851,
            2131230852,
            2131230853
    };
}

/*
 * Pins down the model's text and number rules. Station formats its usage and the change from the
 * previous figure and picks a marker band, StationDistances formats distance and compass point,
 * and Statistics.dumpStats reports counts per band, per region and in total. The station helper
 * fixes name, position, owner and route, so only code, region and the two usage figures vary.
 */
package com.melmerel.trainstations.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules behind the list, details and statistics texts. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    private static Station station(String tlc, String region, int usage, int usagePrev) {
        return new Station(tlc, "Name " + tlc, region, 51.5, -0.1, "Owner", "Route", usage, usagePrev, 3);
    }

    @Test
    public void usageTextsAndSizes() {
        assertEquals("\u25B2 1,200", station("AAA", "R", 1200, 1000).getFormattedUsage());
        // Equal usage counts as a fall, so the triangle points down.
        assertEquals("\u25BC 1,000", station("AAA", "R", 1000, 1000).getFormattedUsage());
        assertEquals("\u25B2 +20.0%", station("AAA", "R", 1200, 1000).getFormattedUsageDiff());
        assertEquals("\u25BC -10.0%", station("AAA", "R", 900, 1000).getFormattedUsageDiff());
        // With a previous usage of 0, no percentage is shown, only '+'.
        assertEquals("\u25B2 +", station("AAA", "R", 900, 0).getFormattedUsageDiff());
        // Pairs of usage and expected band; a value just below an edge stays in the lower band, as
        // 29,999 gives 1 and 30,000 gives 2.
        int[][] bands = {{9999, 0}, {10000, 1}, {29999, 1}, {30000, 2}, {100000, 3}, {300000, 4},
                {1000000, 5}, {3000000, 6}, {10000000, 7}, {29999999, 7}, {30000000, 8}};
        for (int[] band : bands) {
            assertEquals("usage " + band[0], band[1], station("AAA", "R", band[0], 0).icon());
        }
        // Millions are truncated, not rounded: 2,999,999 shows as 2 M.
        assertEquals("2 M", Station.Companion.getFormattedMillions(2999999L));
    }

    @Test
    public void distanceAndBearingTexts() {
        StationDistances.Companion distances = StationDistances.companion;
        assertEquals("?", distances.getFormattedDistance("NONE", false));
        assertEquals("", distances.getFormattedBearing("NONE"));
        distances.getDistances().put("XYZ", 2500f);
        // 2500 m is 2.5 km, shown as 3km, and about 1.55 miles, shown as 2mi.
        assertEquals("3km", distances.getFormattedDistance("XYZ", false));
        assertEquals("2mi", distances.getFormattedDistance("XYZ", true));
        // Each point covers 45 degrees, and a boundary goes to the clockwise side: -22 is N but
        // 22.5 is NE, and -157 is SW but 157.5 is S.
        float[] bearings = {-170f, -157f, -112f, -90f, -67f, -22f, 0f, 22.5f, 67.5f, 112.5f, 157.5f, 170f};
        String[] points = {"S", "SW", "W", "W", "NW", "N", "N", "NE", "E", "SE", "S", "S"};
        for (int i = 0; i < bearings.length; i++) {
            distances.getBearings().put("XYZ", bearings[i]);
            assertEquals("bearing " + bearings[i], points[i], distances.getFormattedBearing("XYZ"));
        }
        assertThrows(IllegalArgumentException.class, () -> distances.getFormattedBearing(null));
    }

    @Test
    public void statisticsCountSizesRegionsAndTotal() {
        assertTrue(Statistics.Companion.dumpStats(null).endsWith("No data loaded\n"));
        String stats = Statistics.Companion.dumpStats(asList(station("AAA", "Wales", 5000, 0),
                station("BBB", "London", 3000000, 0), station("CCC", "London", 2000000, 0)));
        // 3,000,000 falls in band 6, 2,000,000 in band 5 and 5000 in band 0, and the listing
        // counts down from band 8.
        assertTrue(stats, stats.contains("Size 8 : 0 stations\nSize 7 : 0 stations\nSize 6 : 1 stations\nSize 5 : 1 stations\n"));
        // Region totals are truncated to millions: London's 5,000,000 is 5 M and Wales' 5000 is 0
        // M.
        assertTrue(stats, stats.contains("Size 0 : 1 stations\n\nLondon:\n        2 stations, 5 M\nWales:\n        1 stations, 0 M\n"));
        assertTrue(stats, stats.endsWith("Total:\n        3 stations, 5 M\n"));
    }
}

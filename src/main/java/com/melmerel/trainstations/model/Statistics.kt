/*
 * Builds a plain-text report from a station list: one pass tallies station counts and usage
 * overall, per size bucket from Station.icon() and per region, then writes size lines, region
 * lines and a total.
 */
package com.melmerel.trainstations.model

import java.util.TreeMap

class Statistics {
    /**
     * Mutable tally updated in place during the loop; size buckets only use its count.
     */
    data class CountStat(var count: Long, var usage: Long)

    companion object {
        fun dumpStats(data: List<Station>?): String {
            val sb = StringBuilder("Statistics on Current Data Set\n\n")
            sb.append("Current year: ").append("2018/19").append("\n\n")
            val totalCount = CountStat(0, 0)

            // for each station size
            val typeCount: Array<CountStat> = Array(9) { CountStat(0, 0) }

            // TreeMap keeps regions in alphabetical order in the report.
            val regionMap = TreeMap<String, CountStat>() // for each region
            if (data != null) {
                for (s in data) {
                    totalCount.count++
                    totalCount.usage += s.usage
                    // icon() returns 0 to 8, matching the nine buckets, so the index stays in
                    // range.
                    typeCount[s.icon()].count++
                    var stat = regionMap[s.region]
                    // The first station of a region creates its tally; later ones reuse it.
                    if (stat == null) {
                        stat = CountStat(0, 0)
                        regionMap[s.region] = stat
                    }
                    stat.count++
                    stat.usage += s.usage
                }
                // Sizes are printed largest first, from 8 down to 0.
                for (t in typeCount.size - 1 downTo 0) {
                    sb.append(
                        String.format(
                            "Size %d : %d stations\n",
                            t,
                            typeCount[t].count
                        )
                    )
                }
                sb.append("\n")
                // Usage shows in whole millions by integer division, e.g. 2,500,000 prints as 2 M.
                for ((key, value) in regionMap) {
                    sb.append(String.format("%s:\n", key))
                        .append(
                            String.format(
                                "        %d stations, %s\n",
                                value.count, Station.getFormattedMillions(value.usage)
                            )
                        )
                }
                sb.append("Total:\n")
                    .append(
                        String.format(
                            "        %d stations, %s\n",
                            totalCount.count, Station.getFormattedMillions(
                                totalCount.usage
                            )
                        )
                    )
            } else {
                // A null list gives only the heading, year and this line; an empty list gives zero
                // counts instead.
                sb.append("No data loaded\n")
            }
            return sb.toString()
        }
    }
}

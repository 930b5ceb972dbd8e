package com.melmerel.trainstations.model

import java.io.Serializable
import java.text.NumberFormat
import java.util.Locale

/**
 * A single station's data, along with some convenience methods.
 *
 * @param tlc The station's three letter code
 * @param name The station's name
 * @param region The region the station is located in
 * @param latitude Latitude of the station
 * @param longitude Longitude of the station
 * @param owner Owning train company
 * @param route Route of the station
 * @param usage Number entering or exiting this year
 * @param usagePrev Number of passengers entering or exiting last year
 * @param interchanges Number of interchanges
 */
data class Station(
    val tlc: String,
    val name: String,
    val region: String,
    val latitude: Double,
    val longitude: Double,
    val owner: String,
    val route: String,
    val usage: Int,
    val usagePrev: Int,
    val interchanges: Int
) : Serializable  {

    /**
     * Returns null when the distances map has no entry for this station's code.
     */
    fun distance(): Float? = StationDistances.companion.distances[tlc]

    val formattedUsage: String
        get()  {
            // Strict comparison, so an unchanged count shows the down arrow.
            val up = usage > usagePrev
            return (if (up) "\u25B2 " else "\u25BC ") +
                    NumberFormat.getNumberInstance(Locale.US).format(usage)
        }

    val formattedUsageDiff: String
        get() {
            val up = usage > usagePrev
            // The plus sign is added only when usage went up, because a fall already prints its
            // own minus. For example, 1,200 against 1,000 gives "▲ +20.0%". A previous count of
            // zero or less shows just the arrow, so there is no division by zero.
            return (if (up) "\u25B2 +" else "\u25BC ") +
                    if (usagePrev > 0)
                        "${String.format("%.1f", 100f * (usage - usagePrev) / usagePrev)}%"
                    else ""
        }


    /**
     * Sizes run from 0 to 8, in roughly threefold bands. Statistics uses these values as array
     * indexes, so its array size must match.
     */
    fun icon(): Int {
        return  when {
            usage < 10000 -> 0
            usage < 30000 -> 1
            usage < 100000 -> 2
            usage < 300000 -> 3
            usage < 1000000 -> 4
            usage < 3000000 -> 5
            usage < 10000000 -> 6
            usage < 30000000 -> 7
            else -> 8
        }
    }

    companion object {
        fun getFormattedNumber(number: Int): String {
            val format = NumberFormat.getNumberInstance(Locale.US)
            return format.format(number)
        }

        fun getFormattedMillions(usage: Long): String {
            val format = NumberFormat.getNumberInstance(Locale.US)
            // Integer division truncates, so 2,999,999 shows as "2 M".
            return format.format(usage / 1000000) + " M"
        }
    }
}

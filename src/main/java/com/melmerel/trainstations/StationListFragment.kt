/*
 * Shows the app's stations in a RecyclerView whose first row is a header of sort buttons and a
 * filter toggle, with every later row being one station. applyFilters rebuilds the shared stations
 * list from application.stations, keeping stations that pass every StationFilter and, when a query
 * is set, match it. It then re-sorts the list by the current sortMode, and that sort method
 * notifies the adapter. Tapping a station's icon emits the station on goToStationStream, and
 * tapping its text opens a details dialog. onCreateView must run before applyFilters, setQuery or
 * refreshList, since they use the lateinit application and recyclerView.
 */
package com.melmerel.trainstations

import android.app.DialogFragment
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import com.melmerel.trainstations.dialogs.FilterDialog
import com.melmerel.trainstations.dialogs.StationDetailsDialog
import com.melmerel.trainstations.filters.StationFilter
import com.melmerel.trainstations.model.Station
import com.melmerel.trainstations.model.StationDistances
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.Comparator

class StationListFragment : Fragment() {

    private lateinit var application: App
    private lateinit var recyclerView: RecyclerView
    /**
     * Active filters. A station must pass all of them. The FilterDialog callback replaces the
     * list, and switching the toggle off clears it.
     */
    private var filters = ArrayList<StationFilter>()
    /**
     * This same instance is handed to StationAdapter, so it is only ever changed in place (clear,
     * add, sort) and never reassigned.
     */
    private val stations = ArrayList<Station>()
    private var query = ""
    /**
     * Holds one of the SORT_* constants. It starts at usage and changes only when a sort method
     * actually sorts. The header row uses it to place the up arrow on the matching button.
     */
    private var sortMode = SORT_USAGE

    private val goToStationSubject: PublishSubject<Station> = PublishSubject.create()
    /**
     * publish().autoConnect() shares one upstream subscription among all subscribers.
     * PublishSubject does not replay, so stations emitted before anyone subscribes are lost.
     */
    val goToStationStream: Observable<Station> = goToStationSubject.publish().autoConnect()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                savedInstanceState: Bundle?): View? {
        // Casting here throws ClassCastException unless the hosting application object is an App.
        application = activity.application as App

        val view = inflater!!.inflate(R.layout.station_list_layout, container, false)

        // Recycler view
        recyclerView = view.findViewById(R.id.listRecyclerView)
        val linearLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setHasFixedSize(true)

        val adapter = StationAdapter(stations)
        recyclerView.adapter = adapter

        // Fills the list before the first layout so the adapter starts with filtered, sorted data.
        applyFilters()

        return view
    }

    fun applyFilters() {
        stations.clear()
        // The query test is applied only when a query has been set; otherwise only the filters
        // decide.
        if (query.isEmpty()) {
            for (station in application.stations) {
                if (matchesFilters(station)) {
                    stations.add(station)
                }
            }
        } else {
            for (station in application.stations) {
                if (matchesFilters(station) && matchesQuery(station, query)) {
                    stations.add(station)
                }
            }
        }
        Timber.d("Filtered list contains %d stations", stations.size)

        // Any screen refresh comes from the chosen sort method's notifyDataSetChanged, not from
        // applyFilters itself.
        when (sortMode) {
            SORT_DISTANCE -> sortByDistance()
            SORT_NAME -> sortByName()
            SORT_USAGE -> sortByUsage()
        }
    }

    /**
     * Redraws every row, header included, from the current list without re-filtering or re-sorting
     * it.
     */
    fun refreshList() {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Stores the query and rebuilds the list at once.
     */
    fun setQuery(query: String) {
        this.query = query
        applyFilters()
    }

    /**
     * With no filters the loop does nothing and every station passes.
     */
    private fun matchesFilters(station: Station): Boolean {
        for (filter in filters) {
            if (!filter.matches(station)) return false
        }
        return true
    }

    /**
     * Matching is case-insensitive and substring-based, so a query of "kgx" matches a tlc of
     * "KGX".
     */
    private fun matchesQuery(station: Station, query: String) =
            station.name.contains(query, true)
                    || station.tlc.contains(query, true)


    private fun showStationOnMap(station: Station) {
        Timber.d("Show map centred on station %s", station.name)
        // Delivered to every current subscriber of goToStationStream.
        goToStationSubject.onNext(station)
    }

    private fun showStationDetails(station: Station) {
        val dialog: DialogFragment = StationDetailsDialog.newInstance(station)
        // Uses the platform fragmentManager because the dialog is an android.app.DialogFragment,
        // not a support-library one.
        dialog.show(activity.fragmentManager, "StationDetailsDialogFragment")
    }

    private fun sortByDistance() {
        // Without distance data the method only shows a toast, leaving the order and sortMode
        // unchanged.
        if (!StationDistances.companion.hasDistances) {
            Toast.makeText(context, "Current Location not known", Toast.LENGTH_SHORT)
                .show()
            return
        }

        Timber.d("Sorting by distance")
        if (stations.size > 1) {
            // Orders stations by ascending distance(), nearest first.
            stations.sortWith(SortByDistance())
        }
        // sortMode is set after sorting so that the following notify rebinds the header with the
        // arrow on the distance button.
        sortMode = SORT_DISTANCE
        recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun sortByName() {
        Timber.d("Sorting by name")
        if (stations.size > 1) {
            stations.sortWith(SortByName())
        }
        sortMode = SORT_NAME
        recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun sortByUsage() {
        Timber.d("Sorting by usage")
        if (stations.size > 1) {
            stations.sortWith(SortByUsage())
        }
        sortMode = SORT_USAGE
        recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun toggleFilters(show: Boolean) {
        if (show) {
            val dialog = FilterDialog()
            // When the dialog delivers filters, they replace the current ones and the list is
            // rebuilt.
            dialog.setFiltersCallback { newFilters ->
                filters = newFilters
                applyFilters()
            }
            dialog.show(activity.fragmentManager, "FilterDialogFragment")
        } else {
            // Switching the toggle off removes every filter, so every station that matches the
            // query shows again.
            filters.clear()
            applyFilters()
        }
    }

    inner class StationAdapter(private val stations: List<Station>)
            : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Row 0 is the header, so station rows are shifted by one; position 1 maps to stations[0].
         */
        private fun getStation(position: Int): Station = stations[position - 1]

        private fun isHeader(position: Int) = position == 0

        /**
         * The extra row is the header, so an empty list still shows the sort buttons and filter
         * toggle.
         */
        override fun getItemCount(): Int = stations.size + 1

        override fun getItemViewType(position: Int): Int {
            // Header row
            return if (isHeader(position)) VIEW_TYPE_FILTERS else VIEW_TYPE_STATION
        }

        override fun onCreateViewHolder(parent: ViewGroup,
                                        viewType: Int): RecyclerView.ViewHolder {
            return if (viewType != VIEW_TYPE_FILTERS) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.station_list_item, parent, false)
                StationViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.station_list_header, parent, false)
                FilterViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is StationViewHolder) {
                val station = getStation(position)
                // Because the header takes row 0, this number reads as a 1-based rank in the
                // current order.
                holder.positionText.text = position.toString()
                holder.nameText.text = station.name
                holder.tlcText.text = station.tlc
                holder.usageText.text = station.formattedUsage
                holder.interchangesText.text = Station.getFormattedNumber(station.interchanges)
                // The unit setting is read on every bind, so a change shows once the rows are
                // rebound, for example through refreshList.
                val useMiles = application.settings.distanceImperial
                holder.distanceText.text =
                    StationDistances.companion.getFormattedDistance(station.tlc, useMiles)
                holder.bearingText.text = StationDistances.companion.getFormattedBearing(station.tlc)
                // station.icon() is used as an index into the IconResources icons array.
                holder.iconImage.setImageResource(IconResources.companion.icons[station.icon()])
                // Holders are recycled, so both listeners are set again on every bind to capture
                // this row's station.
                holder.iconImage.setOnClickListener { showStationOnMap(station) }
                holder.detailsView.setOnClickListener { showStationDetails(station) }
            } else if (holder is FilterViewHolder) {
                // Sort buttons
                holder.distanceButton.setOnClickListener { sortByDistance() }
                // Only the button matching sortMode gets the up arrow; the others get a blank icon
                // so all three stay aligned.
                holder.distanceButton.setCompoundDrawablesWithIntrinsicBounds(if (sortMode == SORT_DISTANCE) R.drawable.ic_up else R.drawable.ic_blank_36dp,
                    0, 0, 0)
                holder.nameButton.setOnClickListener { sortByName() }
                holder.nameButton.setCompoundDrawablesWithIntrinsicBounds(if (sortMode == SORT_NAME) R.drawable.ic_up else R.drawable.ic_blank_36dp,
                    0, 0, 0)
                holder.usageButton.setOnClickListener { sortByUsage() }
                holder.usageButton.setCompoundDrawablesWithIntrinsicBounds(if (sortMode == SORT_USAGE) R.drawable.ic_up else R.drawable.ic_blank_36dp,
                    0, 0, 0)
                // Show Filters button
                holder.filterToggleButton.setOnCheckedChangeListener(null)
                // The listener was detached just above, so setting the checked state here does not
                // call toggleFilters. Otherwise every rebind could open the dialog or clear the
                // filters. The toggle shows as on whenever any filter is active.
                holder.filterToggleButton.isChecked = !filters.isEmpty()
                holder.filterToggleButton.setOnCheckedChangeListener { _: CompoundButton?,
                                                                       isChecked: Boolean ->
                    toggleFilters(isChecked)
                }
            }
        }

        /**
         * Looks up all of a station row's views once, when the holder is created, rather than on
         * each bind.
         */
        internal inner class StationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val detailsView: View = itemView.findViewById(R.id.station_text_layout)
            val positionText: TextView = itemView.findViewById<View>(R.id.position_textview) as TextView
            val nameText: TextView = itemView.findViewById<View>(R.id.name_textview) as TextView
            val tlcText: TextView = itemView.findViewById<View>(R.id.tlc_textview) as TextView
            val usageText: TextView = itemView.findViewById<View>(R.id.usage_textview) as TextView
            val interchangesText: TextView = itemView.findViewById<View>(R.id.interchanges_textview) as TextView
            val distanceText: TextView = itemView.findViewById<View>(R.id.distance_textview) as TextView
            val bearingText: TextView = itemView.findViewById<View>(R.id.bearing_textview) as TextView
            val iconImage: ImageView = itemView.findViewById<View>(R.id.icon_imageview) as ImageView
        }

        /**
         * Looks up the header row's three sort buttons and its filter toggle once per created
         * holder.
         */
        internal inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val nameButton: Button = itemView.findViewById<View>(R.id.sort_name_button) as Button
            val usageButton: Button = itemView.findViewById<View>(R.id.sort_usage_button) as Button
            val distanceButton: Button = itemView.findViewById<View>(R.id.sort_distance_button) as Button
            val filterToggleButton: ToggleButton = itemView.findViewById(R.id.filter_toggle)
        }
    }

    internal class SortByUsage : Comparator<Station> {
        override fun compare(station1: Station, station2: Station): Int {
            // The arguments are reversed to sort by descending usage: a station with usage 500
            // comes before one with 200.
            return compareValues(station2.usage, station1.usage)
        }
    }

    internal class SortByName : Comparator<Station> {
        override fun compare(station1: Station, station2: Station): Int {
            // Ascending by name using the natural String order, which is case-sensitive.
            return compareValues(station1.name, station2.name)
        }
    }

    internal class SortByDistance : Comparator<Station> {
        override fun compare(station1: Station, station2: Station): Int {
            // Ascending by distance(), nearest first.
            return compareValues(station1.distance(), station2.distance())
        }
    }

    companion object {
        /**
         * Row view types; only position 0 uses VIEW_TYPE_FILTERS.
         */
        private const val VIEW_TYPE_FILTERS = 0
        private const val VIEW_TYPE_STATION = 1
        /**
         * Values for sortMode, checked both in applyFilters and when binding the header buttons.
         */
        private const val SORT_DISTANCE = 0
        private const val SORT_NAME = 1
        private const val SORT_USAGE = 2

        fun newInstance() = StationListFragment()
    }
}

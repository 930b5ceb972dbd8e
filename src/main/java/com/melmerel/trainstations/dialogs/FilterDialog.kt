/*
 * Collects station filter choices in a dialog and turns them into a list of StationFilter objects,
 * which goes to a callback registered with setFiltersCallback. onCreateDialog inflates the layout,
 * relabels the distance options for imperial units, keeps the size options mutually exclusive and
 * adds one checked box per region. OK runs applyFilters to build the list from the current widget
 * state, while Cancel sends an empty list. If no callback is set, both buttons only close the
 * dialog.
 */
package com.melmerel.trainstations.dialogs

import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import com.melmerel.trainstations.App
import com.melmerel.trainstations.R
import com.melmerel.trainstations.filters.FavouriteFilter
import com.melmerel.trainstations.filters.IconFilter
import com.melmerel.trainstations.filters.MinDistanceFilter
import com.melmerel.trainstations.filters.RegionFilter
import com.melmerel.trainstations.filters.StationFilter
import com.melmerel.trainstations.model.StationRegions

class FilterDialog : DialogFragment() {

    // We return the new filters list on this callback
    private var filtersCallback: ((ArrayList<StationFilter>)->Unit)? = null

    private lateinit var filterFavouritesOnly: CheckBox
    private lateinit var filterStationsBusy: RadioButton
    private lateinit var filterStationsMedium: RadioButton
    private lateinit var filterStationsQuiet: RadioButton
    private lateinit var filterDistance240: RadioButton
    private lateinit var filterDistance80: RadioButton
    private lateinit var filterDistance24: RadioButton
    private lateinit var filterDistance8: RadioButton
    private lateinit var filterRegionsLayout: LinearLayout
    private lateinit var regionAllButton: Button
    private lateinit var regionNoneButton: Button

    /**
     * Used by the All and None buttons; it casts every child of the regions layout to CheckBox, so
     * that layout must hold only the boxes added in onCreateDialog.
     */
    private fun setRegionsChecked(checked: Boolean) {
        for (i in 0 until filterRegionsLayout.childCount) {
            val checkBox = filterRegionsLayout.getChildAt(i) as CheckBox
            checkBox.isChecked = checked
        }
    }

    /**
     * Cancel still fires the callback, with an empty list rather than no call at all.
     */
    private fun applyNoFilters() {
        filtersCallback?.invoke(ArrayList())
    }

    /**
     * Builds the filter list in stage order from the current widget state. Options left neutral
     * add nothing, so with favourites off, Quiet or no size chosen, no distance chosen and all
     * regions checked, the callback receives an empty list.
     */
    private fun applyFilters() {
        val app = activity.application as App
        val list = ArrayList<StationFilter>()

        // Stage 1 exclusion filters
        if (filterFavouritesOnly.isChecked)
            list.add(FavouriteFilter(app.stationFavourites, true))

        // Stage 3 weighting filters
        // Station size - we only have one or the other

        if (filterStationsBusy.isChecked)
            // Busy is tested before Medium, so if both were checked only IconFilter(6) would be
            // added; Quiet adds no filter at all.
            list.add(IconFilter(6))
        else if (filterStationsMedium.isChecked)
            list.add(IconFilter(3))

        // Minimum distance - larger is better
        if (filterDistance240.isChecked) // 240km
            // Only the first checked distance in this order is used; for example, with 80 checked,
            // MinDistanceFilter(80000f) is added and the smaller options are never tested.
            list.add(MinDistanceFilter(240000f))
        else if (filterDistance80.isChecked)
            list.add(MinDistanceFilter(80000f))
        else if (filterDistance24.isChecked)
            list.add(MinDistanceFilter(24000f))
        else if (filterDistance8.isChecked)
            list.add(MinDistanceFilter(8000f))

        // Stage 5 exclude regions
        val excludeRegions = ArrayList<String>()
        // Each region box carries its region name as its tag. Unchecked boxes become exclusions;
        // for example, unchecking two regions yields one RegionFilter over those two names.
        for (i in 0 until filterRegionsLayout.childCount) {
            val regionCheckBox = filterRegionsLayout.getChildAt(i) as CheckBox
            if (!regionCheckBox.isChecked)
                excludeRegions.add(regionCheckBox.tag as String)
        }
        // With every region checked, no RegionFilter is added at all.
        if (!excludeRegions.isEmpty())
            list.add(RegionFilter(excludeRegions))

        filtersCallback?.invoke(list)
    }

    fun setFiltersCallback(filtersCallable: (ArrayList<StationFilter>)->Unit) {
        filtersCallback = filtersCallable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val view = activity.layoutInflater.inflate(R.layout.dialog_filter_options, null)
        val app = activity.application as App

        // Read once here; the distance labels follow it only when the dialog is created.
        val distanceImperial = app.settings.distanceImperial

        filterFavouritesOnly = view.findViewById<CheckBox>(R.id.filterFavouritesOnly)

        filterStationsBusy = view.findViewById<RadioButton>(R.id.filterStationsBusy)
        filterStationsMedium = view.findViewById<RadioButton>(R.id.filterStationsMedium)
        filterStationsQuiet = view.findViewById<RadioButton>(R.id.filterStationsQuiet)

        filterDistance240 = view.findViewById<RadioButton>(R.id.filterDistance240)
        if (distanceImperial)
            filterDistance240.setText(R.string.distance_240_mi)

        filterDistance80 = view.findViewById<RadioButton>(R.id.filterDistance80)
        if (distanceImperial)
            filterDistance80.setText(R.string.distance_80_mi)

        filterDistance24 = view.findViewById<RadioButton>(R.id.filterDistance24)
        if (distanceImperial)
            filterDistance24.setText(R.string.distance_24_mi)

        filterDistance8 = view.findViewById<RadioButton>(R.id.filterDistance8)
        if (distanceImperial)
            filterDistance8.setText(R.string.distance_8_mi)

        filterRegionsLayout = view.findViewById<LinearLayout>(R.id.RegionsLayout)
        regionAllButton = view.findViewById<Button>(R.id.regionAllButton)
        regionNoneButton = view.findViewById<Button>(R.id.regionNoneButton)

        // Unchecking the other two on each check keeps at most one size option checked, which the
        // if/else in applyFilters relies on. Setting them to false fires their listeners with
        // false, and those listeners then do nothing.
        filterStationsBusy.setOnCheckedChangeListener {_, isChecked ->
            if (isChecked) {
                filterStationsMedium.isChecked = false
                filterStationsQuiet.isChecked = false
            }
        }
        filterStationsMedium.setOnCheckedChangeListener {_, isChecked ->
            if (isChecked) {
                filterStationsBusy.isChecked = false
                filterStationsQuiet.isChecked = false
            }
        }
        filterStationsQuiet.setOnCheckedChangeListener {_, isChecked ->
            if (isChecked) {
                filterStationsBusy.isChecked = false
                filterStationsMedium.isChecked = false
            }
        }

        // One box per region, all checked by default, so initially no region is excluded; the tag
        // holds the name that applyFilters reads back.
        for (regionName in StationRegions.companion.regions) {
            val checkBox = CheckBox(activity)
            checkBox.text = regionName
            checkBox.tag = regionName
            checkBox.isChecked = true
            filterRegionsLayout.addView(checkBox)
        }

        regionAllButton.setOnClickListener { setRegionsChecked(true) }
        regionNoneButton.setOnClickListener { setRegionsChecked(false) }

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.title_filter_options)
        builder.setView(view)
        // Filters are reported only through these buttons; closing the dialog by other means, such
        // as the back key, invokes no callback.
        builder.setPositiveButton(android.R.string.ok) { _, _ -> applyFilters() }
        builder.setNegativeButton(android.R.string.cancel) { _, _ -> applyNoFilters() }

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

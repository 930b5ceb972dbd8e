/*
 * Shows one station's details in an alert dialog whose layout is filled from a Station passed in
 * the fragment arguments. Create it through newInstance, because onCreateDialog reads the station
 * from those arguments. The favourite toggle changes the shared favourites at once and raises a
 * flag, and onDismiss saves them only when that flag is set. The services and departures buttons
 * pass a URI to the App and then close the dialog.
 */
package com.melmerel.trainstations.dialogs

import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.widget.Button
import android.widget.TextView
import android.widget.ToggleButton
import com.melmerel.trainstations.App
import com.melmerel.trainstations.R
import com.melmerel.trainstations.UriFactory
import com.melmerel.trainstations.model.Station
import com.melmerel.trainstations.model.StationDistances

class StationDetailsDialog : DialogFragment() {
    /**
     * Set by any toggle change, even one that is later undone, so toggling twice still saves once
     * on dismiss.
     */
    private var favouritesChanged = false

    /**
     * Both fields are assigned in onCreateDialog, and reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var application: App
    lateinit var externalLinks: UriFactory

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        application = activity.application as App
        externalLinks = UriFactory(activity)

        val inflater = activity.layoutInflater
        // The parent is null because the AlertDialog builder supplies the container for this view.
        val view = inflater.inflate(R.layout.station_details, null)

        val stationNameTextView = view.findViewById(R.id.StationNameTextView) as TextView
        val stationRouteTextView = view.findViewById(R.id.StationRouteTextView) as TextView
        val stationRegionTextView = view.findViewById(R.id.StationRegionTextView) as TextView
        val stationOwnerTextView = view.findViewById(R.id.StationOwnerTextView) as TextView
        val stationUsageTextView = view.findViewById(R.id.StationUsageTextView) as TextView
        val stationUsagePrevTextView = view.findViewById(R.id.StationUsagePrevTextView) as TextView
        val stationInterchangesTextView = view.findViewById(R.id.StationInterchangesTextView) as TextView
        val stationDistanceTextView = view.findViewById(R.id.StationDistanceTextView) as TextView
        val stationBearingTextView = view.findViewById(R.id.StationBearingTextView) as TextView
        val stationFavouriteToggleButton = view.findViewById(R.id.StationFavouriteToggleButton) as ToggleButton

        val args = arguments
        // A Station is required under the "station" key, as newInstance stores it; without it the
        // cast fails.
        val station = args.getSerializable("station") as Station

        stationNameTextView.text = station.name
        stationRouteTextView.text = getString(R.string.details_route, station.route)
        stationRegionTextView.text = getString(R.string.details_region, station.region)
        stationOwnerTextView.text = getString(R.string.details_owner, station.owner)

        // The usage string takes two values: the formatted usage count and the station's formatted
        // difference.
        stationUsageTextView.text = getString(R.string.details_usage, Station.getFormattedNumber(station.usage), station.formattedUsageDiff)
        stationUsagePrevTextView.text = getString(R.string.details_usage_prev, Station.getFormattedNumber(station.usagePrev))
        stationInterchangesTextView.text = getString(R.string.details_interchanges, Station.getFormattedNumber(station.interchanges))

        // The distanceImperial setting picks the unit that getFormattedDistance uses.
        val useMiles = application.settings.distanceImperial
        stationDistanceTextView.text = StationDistances.companion.getFormattedDistance(station.tlc, useMiles)
        stationBearingTextView.text = StationDistances.companion.getFormattedBearing(station.tlc)

        // This is set before the change listener is attached below, so showing the saved state is
        // not counted as a change.
        stationFavouriteToggleButton.isChecked = application.stationFavourites.isFavourite(station.tlc)

        val servicesButton = view.findViewById(R.id.ServicesButton) as Button
        servicesButton.setOnClickListener {
            val uri = externalLinks.getServicesUri(station.tlc)
            val app = activity.application as App
            app.showUri("/nrservices", uri)
            dismiss()
        }

        val departuresButton = view.findViewById(R.id.DeparturesButton) as Button
        departuresButton.setOnClickListener {
            val uri = externalLinks.getDeparturesUri(station.tlc)
            val app = activity.application as App
            app.showUri("/nrdepartures", uri)
            dismiss()
        }

        // Edits reach the in-memory favourites straight away but are saved only when the dialog is
        // dismissed.
        stationFavouriteToggleButton.setOnCheckedChangeListener { _, checked ->
            favouritesChanged = true
            val favourites = application.stationFavourites

            if (checked)
                favourites.addFavourite(station.tlc)
            else
                favourites.removeFavourite(station.tlc)
        }

        val builder = AlertDialog.Builder(activity)
        builder.setView(view)
        builder.setTitle(R.string.station_details_title)
        // The OK button only dismisses, and onDismiss then does any saving.
        builder.setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }

        return builder.create()
    }

    /**
     * Saves once per dialog, no matter how many times the toggle was flipped.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)

        if (favouritesChanged)
            application.stationFavourites.saveFavourites()
    }

    companion object {
        /**
         * Creates a new instance of this.
         */
        fun newInstance(station: Station): StationDetailsDialog {
            // Putting the station in the arguments Bundle keeps it available if the system
            // recreates the fragment.
            val result = StationDetailsDialog()
            val args = Bundle()
            args.putSerializable("station", station)
            result.arguments = args
            return result
        }
    }
}

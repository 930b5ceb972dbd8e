package com.melmerel.trainstations

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.melmerel.trainstations.model.Station
import com.melmerel.trainstations.dialogs.StationDetailsDialog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.ArrayList

/**
 * Map fragment - shows markers on map
 */
class StationMapFragment : SupportMapFragment(), OnMapReadyCallback {

    private lateinit var app: App

    // Renders icons suitable for google maps
    private var iconFactory: StationIconRenderer? = null

    // Map center
    private var mapCenter = LatLng(51.5074, -0.1278) // London

    // Observable that emits when the map center changes
    private val mapCenterSubject = PublishSubject.create<Unit>()
    /**
     * Emits Unit only. Subscribers read getMapCenter() for the value. Emissions before a
     * subscription are lost.
     */
    private val mapCenterObservable: Observable<Unit> = mapCenterSubject.publish().autoConnect()

    // Map
    private var googleMap: GoogleMap? = null

    // Markers
    private val visibleMarkers = ArrayList<Marker>()

    // If not null, should accept inFocus state for this station
    private var selectedStation: Station? = null

    /**
     * Get context from activity
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Requires the hosting activity's application to be App.
        app = activity!!.application as App
        iconFactory = StationIconRenderer(context)

        // Load map async
        getMapAsync(this)
    }

    /**
     * Called when map ready
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // Associate info window adapter
        googleMap.setInfoWindowAdapter(StationInfoWindowAdapter(activity!!))

        // Limit map zoom levels
        googleMap.setMaxZoomPreference(15f)
        // The fixed zoom of 12 used by updateCamera lies inside this 9–15 range.
        googleMap.setMinZoomPreference(9f)

        // Update camera to current map center
        updateCamera()

        // Update visible markers when camera moves
        googleMap.setOnCameraIdleListener(GoogleMap.OnCameraIdleListener {
            // Fires after gestures and after animateCamera ends. The real camera target overwrites
            // mapCenter here.
            val position = this.googleMap!!.cameraPosition
            val lat = position.target.latitude
            val lng = position.target.longitude
            emitMapCenter(LatLng(lat, lng))
            refreshMarkers()
        })

        // Listen for marker selections
        googleMap.setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener { marker ->
            // Show station details dialog
            val station = marker.tag as Station
            showStationDetails(station)
        })

        // Refresh markers if station list available
        if (app.isInitialized) {
            // If stations are not loaded yet, markers appear on the next camera idle.
            refreshMarkers()
        }
    }

    /**
     * Select station by showing info window
     */
    fun selectStation(station: Station) {
        // The selection is consumed by the next refreshMarkers, which runs on camera idle after
        // the animation.
        this.selectedStation = station

        // Centre current location on station
        setMapCenter(LatLng(station.latitude, station.longitude))
    }

    /**
     * True if the given location is close to the map center
     */
    fun isNearMapCenter(position: LatLng?): Boolean {
        return if (position == null)
            true
        else {
            // Squared difference in degrees. Below 0.0001 means within 0.01°, about 1.1 km
            // north–south but only about 0.7 km east–west at 51°N. A null position counts as near.
            val dx = (mapCenter.longitude - position.longitude)
            val dy = (mapCenter.latitude - position.latitude)
            dx * dx + dy * dy < 0.0001
        }
    }

    /**
     * Map center for tracking mode
     */
    fun setMapCenter(location: LatLng) {
        this.mapCenter = location

        // Update camera
        updateCamera()
    }

    /**
     * Map center when tracking mode is disabled
     */
    fun getMapCenter(): LatLng {
        return mapCenter
    }

    /**
     * Used by presenter to find what is the current map center
     */
    fun getMapCenterObservable(): Observable<Unit> {
        return this.mapCenterObservable
    }

    /**
     * Show details dialog
     */
    private fun showStationDetails(station: Station) {
        // Show station details dialog
        val dialog = StationDetailsDialog.newInstance(station)
        dialog.show(activity!!.fragmentManager, "StationDetailsDialogFragment")
    }

    /**
     * Store new map center and notify subscribers
     */
    private fun emitMapCenter(latLng: LatLng) {
        this.mapCenter = latLng
        mapCenterSubject.onNext(Unit)
    }

    /**
     * Update camera viewport
     */
    private fun updateCamera() {
        if (googleMap != null) {
            // Zoom is always reset to 12, so any user zoom is lost on each recentre.
            val position = CameraPosition.Builder().target(mapCenter)
                    .zoom(12f).build()
            // Before the map is ready this does nothing. onMapReady calls it again to apply the
            // stored centre.
            googleMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(position), 500, null)
        }
    }

    /**
     * Update stations on map
     * Caused by:
     * - station list updated (usage / number of interchanges changed)
     * - map moved (scroll or zoom)
     */
    @Synchronized
    fun refreshMarkers() {
        // Take local reference to map
        val map = googleMap!!

        // Calculate current map bounds (to avoid continual viewport checks)
        val mapBounds = map.projection.visibleRegion.latLngBounds

        // Remove markers outside current bounds
        val iterator = visibleMarkers.listIterator()
        val visibleStations = ArrayList<Station>()
        // The first pass drops markers that have left the bounds and records the stations still
        // shown, so the second pass does not add duplicates.
        while (iterator.hasNext()) {
            val marker = iterator.next()
            // Check whether still in bounds
            val station = marker.tag as Station
            val position = LatLng(station.latitude, station.longitude)
            if (isInBounds(mapBounds, position)) {
                visibleStations.add(station)
                if (station == selectedStation) {
                    // Reselect after list refreshed
                    marker.showInfoWindow()
                }
            } else {
                marker.remove()
                iterator.remove()
            }
        }

        // Now add markers for stations now in bounds
        for (station in app.stations) {
            val position = LatLng(station.latitude, station.longitude)
            if (visibleStations.contains(station))
            // Already displayed
                continue
            if (isInBounds(mapBounds, position)) {
                // Add marker for this station
                val bitmap = iconFactory?.drawStation(station)
                val snippet = resources.getString(R.string.station_missing_numbers,
                        station.formattedUsage,
                        Station.getFormattedNumber(station.interchanges))
                val options = MarkerOptions()
                        .position(position)
                        .title("${station.name} (${station.tlc})")
                        .snippet(snippet)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        .zIndex(station.usage)
                val marker = map.addMarker(options)
                marker.tag = station
                if (station == selectedStation) {
                    // Reselect after list refreshed
                    marker.showInfoWindow()
                }
                visibleMarkers.add(marker)
            }
        }
        // Cleared after a single refresh even if the station was out of bounds, so selection never
        // carries over to later moves.
        selectedStation = null
        Timber.d("Visible markers: %d", visibleMarkers.size)
    }

    /**
     * Checks whether a point is inside current map bounds
     */
    private fun isInBounds(bounds: LatLngBounds, position: LatLng?): Boolean {
        return bounds.contains(position)
    }

    companion object {
        fun newInstance(): StationMapFragment {
            return StationMapFragment()
        }
    }
}

package com.melmerel.trainstations

import android.Manifest.permission
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SearchView
import com.google.android.gms.maps.model.LatLng
import com.melmerel.trainstations.model.StationDistances
import com.melmerel.trainstations.dialogs.AboutDialog
import com.melmerel.trainstations.dialogs.SettingsChoiceDialog
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Main activity:
 * - sets up view
 * - manages location updates
 * - event handling interface for user
 */
open class StationMapActivity : AppCompatActivity() {

    private lateinit var app: App

    // Location manager - manages GPS receiver
    private lateinit var locationManager: LocationManager

    // Location listener - listens for location updates from GPS /network provider
    private var locationListener: LocationListener? = null

    // Map fragment - see StationMapFragment
    private var mapFragment: StationMapFragment? = null

    // Last known location
    private var lastLatLng: LatLng? = null

    // Station list presenter - see StationListFragment
    private var presenter: StationListFragment? = null

    // If true, map always centred at current location
    private var centreMap: Boolean = true

    // Activity-scope disposables
    private val disposables = CompositeDisposable()

    /**
     * A new location has been obtained from the GPS receiver
     */
    private fun updateLocation(location: LatLng) {
        // Stored before the worker thread starts, so the fab can centre on this fix even while
        // distances are still being computed.
        lastLatLng = location
        // Update station distances on worker thread
        Thread {
            // Distance calculation for all stations runs off the main thread. The list refresh is
            // passed as a callback to run once the data is set.
            StationDistances.companion.setData(app.stations, location) {
                presenter?.refreshList()
            }
        }.start()
        // If centered mode, update map center
        if (centreMap) {
            mapFragment?.setMapCenter(location)
        }
    }

    /**
     * Tries to obtain 'dangerous' (but required) Android permissions
     * - location data
     */
    private fun requestPermission(permission: String, requestCode: Int) {
        // PERMISSION_GRANTED is 0, so any other value means the permission is not yet held and
        // must be requested.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, the request only fires after the user taps OK on the
            // indefinite Snackbar. If they never tap it, no request is made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                Snackbar.make(window.decorView.findViewById(android.R.id.content),
                        R.string.request_permission_rationale, Snackbar.LENGTH_INDEFINITE)
                        .setAction(android.R.string.ok) { ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode) }
                        .show()
            } else
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
        }
    }

    /**
     * Load app preferences
     */
    private fun loadPreferences() {
        val prefs = getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE)
        // NaN marks a coordinate that was never saved. The centre is only restored when both
        // coordinates are present.
        val latitude = prefs.getFloat("latitude", Float.NaN)
        val longitude = prefs.getFloat("longitude", Float.NaN)
        // Defaults to the current field value, so the first run keeps centred mode on.
        centreMap = prefs.getBoolean("centreMap", centreMap)
        app.settings.distanceImperial = prefs.getBoolean("settingDistanceImperial", app.settings.distanceImperial)
        if (!java.lang.Float.isNaN(latitude) && !java.lang.Float.isNaN(longitude)) {
            // Skipped if the map fragment is not set yet. If the map is not ready, only the stored
            // centre changes and the camera catches up in onMapReady.
            mapFragment?.setMapCenter(LatLng(latitude.toDouble(), longitude.toDouble()))
        }
    }

    /**
     * Save app preferences
     */
    private fun savePreferences() {
        // With no map fragment nothing is written, including centreMap and the distance setting.
        val position = mapFragment?.getMapCenter()
        if (position != null) {
            val editor = getSharedPreferences("SharedPrefs",
                    Context.MODE_PRIVATE).edit()
            // Coordinates are stored as floats. Near 51° a float step is about 4e-6 degrees, under
            // half a metre, which is fine for a map centre.
            editor.putFloat("latitude", position.latitude.toFloat())
            editor.putFloat("longitude", position.longitude.toFloat())
            editor.putBoolean("centreMap", centreMap)
            editor.putBoolean("settingDistanceImperial", app.settings.distanceImperial)
            // apply() writes asynchronously, so onPause does not block on disk.
            editor.apply()
        }
    }

    /**
     * Set up location listener when activity created or permission granted
     */
    private fun startLocationUpdates() {
        // Obtain the location manager
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // If current location listener exists, remove it
        locationListener?.let { locationManager.removeUpdates(it) }

        // Define a new listener to receive location updates
        locationListener = object : LocationListener {
            // Delivered on the main looper, because requestLocationUpdates is called from onResume
            // without a looper argument.
            override fun onLocationChanged(location: Location) {
                Timber.d("current location: lat=%f, lon=%f", location.latitude, location.longitude)
                this@StationMapActivity.updateLocation(LatLng(location.latitude, location.longitude))
            }

            // Provider status changes are ignored. Updates simply stop or resume arriving.
            override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            }

            override fun onProviderEnabled(provider: String) {
            }

            override fun onProviderDisabled(provider: String) {
            }
        }
    }

    /**
     * Show help dialog
     */
    private fun showHelpDialog() {
        AboutDialog().show(fragmentManager, "HelpDialogFragment")
    }

    /**
     * Show settings dialog
     */
    private fun showSettingsDialog() {
        SettingsChoiceDialog().show(fragmentManager, "SettingsDialogFragment")
    }

    /**
     * Called by app when activity is created
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be set before loadStations here and before onStart calls loadPreferences.
        app = application as App

        // Set the custom toolbar widget as the activity's app bar
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Get location permission if not already granted
        requestPermission(permission.ACCESS_FINE_LOCATION, REQUEST_FINE_LOCATION)

        // Add a floating action button to allow enable of centered mode
        val fab = findViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener { view ->
            // User pressed fab button
            val location = lastLatLng
            if (location != null) {
                // Tapping the fab always turns centred mode back on. Only setCentreMap turns it
                // off.
                centreMap = true
                mapFragment?.setMapCenter(location)
            } else {
                // No fix has arrived yet, so there is nothing to centre on.
                Snackbar.make(view, getString(R.string.toast_no_location),
                        Snackbar.LENGTH_SHORT).show()
            }
        }
        // Load stations data
        app.loadStations()

        // Attempt to set up locating
        startLocationUpdates()
    }

    /**
     * Create the options menu for the toolbar
     * This gives us access to the SearchView, which lets the user filter the list by name
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_toolbar_actions, menu)
        val item = menu.findItem(R.id.action_searchbar)
        (item.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Set filter string in presenter
                presenter?.setQuery(newText)
                // The filter is applied on every keystroke, including when the query is cleared to
                // an empty string.
                return false
            }
        })
        return true
    }

    /**
     * Used for disposing resources managed by Rx framework
     */
    override fun onDestroy() {
        // clear() disposes every subscription. It runs before super so nothing outlives the
        // activity.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Called by app when user taps on toolbar icon
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_settings -> {
                showSettingsDialog()
                true
            }

            R.id.action_help -> {
                showHelpDialog()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called when activity pauses - stops tracking location to save power
     */
    override fun onPause() {
        super.onPause()
        // The listener is unregistered but kept, so onResume can register it again.
        locationListener?.let { locationManager.removeUpdates(it) }
        savePreferences()
    }

    /**
     * Called by app in response to request for permissions
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_FINE_LOCATION ->
                // App requested permission for fine GPS locations
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // If fine location is denied with a non-empty result, nothing further is
                    // requested.
                    startLocationUpdates()
                } else if (grantResults.isEmpty()) {
                    // No result for fine location
                    // See if GPS or network can provide coarse location instead
                    requestPermission(permission.ACCESS_COARSE_LOCATION, REQUEST_COARSE_LOCATION)
                }
            REQUEST_COARSE_LOCATION -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Now have permission for coarse location
                startLocationUpdates()
            }
        }
    }

    /**
     * Called by app when activity becomes visible
     */
    override fun onResume() {
        super.onResume()
        // Registration happens here rather than in startLocationUpdates, so it resumes after every
        // pause. With no listener nothing is registered.
        locationListener?.let {
            try {
                // Use GPS when fine location is permitted
                if (ContextCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Restore location updates (1 minute interval or 100 metres)
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            60000, 100F, it)
                } else if (ContextCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Use coarse location instead
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            60000, 100F, it)
                } else {
                    // Use passive provider
                    locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER,
                            60000, 100F, it)
                }

            } catch (ex: SecurityException) {
                // Thrown when no location permission is held. In that case the activity simply
                // gets no fixes.
                Timber.e("Error - no location permission")
            }
        }
    }

    /**
     * Called by app when activity starts - loads preferences
     */
    override fun onStart() {
        super.onStart()
        // Runs on every start, so each return to the foreground re-centres the map on the saved
        // position.
        loadPreferences()
    }

    /**
     * Finds a view of the activity's layout; the main activities cache it
     */
    open fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Set station list presenter
     */
    protected fun setPresenter(presenter: StationListFragment?) {
        this.presenter = presenter
    }

    /**
     * Map fragment initialised
     */
    protected fun setMapFragment(mapFragment: StationMapFragment?) {
        this.mapFragment = mapFragment
    }

    /**
     * Set centered on current location
     */
    protected fun setCentreMap(centreMap: Boolean) {
        this.centreMap = centreMap
    }

    /**
     * Map mode selector (centered / free)
     */
    protected fun isCentreMap(): Boolean {
        return this.centreMap
    }

    /**
     * Used for integrating with Rx framework
     */
    protected fun getDisposables(): CompositeDisposable {
        return this.disposables
    }

    /**
     * Copy of last known location
     */
    protected fun getLastLocation(): LatLng? {
        // Returns a new LatLng built from the stored coordinates rather than the stored object
        // itself.
        return this.lastLatLng?.let { LatLng(it.latitude, it.longitude) }
    }

    /**
     * Filter presenter
     */
    protected fun getPresenter(): StationListFragment? {
        return this.presenter
    }

    /**
     * Map fragment
     */
    protected fun getMapFragment(): StationMapFragment? {
        return this.mapFragment
    }

    companion object {
        // Permission request codes
        private const val REQUEST_FINE_LOCATION = 1001
        private const val REQUEST_COARSE_LOCATION = 1002
    }
}

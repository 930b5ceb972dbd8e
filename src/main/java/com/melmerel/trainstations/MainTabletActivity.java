/*
 * Shows the tablet layout, locked to landscape, with the station list and the map side by side.
 * Both fragments are kept as the base activity's presenter and map fragment. A station picked in
 * the list is selected on the map and clears centreMap, with no page to switch. Every map-centre
 * emission recomputes centreMap from the last known location, and both subscriptions go into
 * getDisposables().
 */
package com.melmerel.trainstations;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melmerel.trainstations.model.Station;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class MainTabletActivity extends StationMapActivity {

    private HashMap<Integer, View> viewCache;

    private final void subscribeStations() {
        StationListFragment presenter = getPresenter();
        if (presenter != null) {
            // The handler runs on the main thread because it calls into the map fragment.
            io.reactivex.disposables.Disposable disposable = presenter.getGoToStationStream().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Station>() {
                @Override
                public final void accept(Station station) {

                    // The map fragment is read each time a station arrives, so a replaced fragment
                    // is picked up; if none is set, the handler throws.
                    StationMapFragment mapFragment = MainTabletActivity.this.getMapFragment();
                    if (mapFragment != null) {
                        Intrinsics.checkExpressionValueIsNotNull(station, "station");
                        mapFragment.selectStation(station);
                        MainTabletActivity.this.setCentreMap(false);
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            });
            if (disposable != null) {
                getDisposables().add(disposable);
                return;
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    private final void subscribeMap() {
        StationMapFragment mapFragment = getMapFragment();
        if (mapFragment != null) {
            // There is no debounce or observeOn here, so every emission is handled at once on
            // whichever thread the observable emits on.
            io.reactivex.disposables.Disposable disposable = mapFragment.getMapCenterObservable().subscribe(new io.reactivex.functions.Consumer<kotlin.Unit>() {
                @Override
                public final void accept(kotlin.Unit ignored) {
                    StationMapFragment mapFragment = MainTabletActivity.this.getMapFragment();
                    if (mapFragment != null) {
                        MainTabletActivity.this.setCentreMap(mapFragment.isNearMapCenter(MainTabletActivity.this.getLastLocation()));
                        timber.log.Timber.d("centreMap: %s", MainTabletActivity.this.isCentreMap());
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            });
            if (disposable != null) {
                getDisposables().add(disposable);
                return;
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Orientation and content view come before super.onCreate, so the base class finds the
        // layout in place.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(2131427373);
        super.onCreate(bundle);
        // Both fragments are created and added in one transaction before the subscriptions, which
        // need them to be non-null. Re-created from saved state, the restored fragments are used.
        if (bundle != null) {
            // A saved-state bundle means the fragment manager has already put both fragments back
            // into these containers; adding fresh ones would place a second fragment in each.
            setPresenter((StationListFragment) getSupportFragmentManager().findFragmentById(R.id.listContainer));
            setMapFragment((StationMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapContainer));
        } else {
            setPresenter(StationListFragment.Companion.newInstance());
            setMapFragment(StationMapFragment.Companion.newInstance());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.listContainer, getPresenter());
            transaction.add(R.id.mapContainer, getMapFragment());
            // commit() is asynchronous, so the fragments are first stored with setPresenter and
            // setMapFragment, and the subscriptions use those references rather than the manager.
            transaction.commit();
        }
        subscribeStations();
        subscribeMap();
    }
}

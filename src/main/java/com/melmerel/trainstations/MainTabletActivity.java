package com.melmerel.trainstations;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.a.t;
import android.view.View;

import com.melmerel.trainstations.model.Station;

import java.util.HashMap;

public final class MainTabletActivity extends StationMapActivity {

    private HashMap viewCache3;

    /**
     * Needs the presenter set in onCreate; without it this throws. A chosen station is selected on
     * the map and centring is turned off. There is no pager to switch.
     */
    private final void loadPreferences() {
        StationListFragment presenter = getPresenter();
        if (presenter != null) {
            c.a.g.b_2 disposable = presenter.getGoToStationStream().b(c.a.n.a_2.b()).a(c.a.f.b.a_2.a()).a(new c.a.i.d_2<Station>() {
                @Override
                public final void a(Station station) {

                    StationMapFragment mapFragment = MainTabletActivity.this.getMapFragment();
                    if (mapFragment != null) {
                        d.i.b.d_2.a((Object) station, "station");
                        mapFragment.selectStation(station);
                        MainTabletActivity.this.setCentreMap(false);
                        return;
                    }
                    d.i.b.d_2.a();
                    throw null;
                }
            });
            if (disposable != null) {
                getDisposables().c(disposable);
                return;
            }
            return;
        }
        d.i.b.d_2.a();
        throw null;
    }

    private final void savePreferences() {
        StationMapFragment mapFragment = getMapFragment();
        if (mapFragment != null) {
            // Reacts to every map-centre emission, and the handler reads the activity's current
            // map fragment rather than a captured one.
            c.a.g.b_2 disposable = mapFragment.getMapCenterObservable().a(new c.a.i.d_2<d.e_2>() {
                @Override
                public final void a(d.e_2 ignored) {
                    StationMapActivity mainTabletActivity = MainTabletActivity.this;
                    StationMapFragment mapFragment = mainTabletActivity.getMapFragment();
                    if (mapFragment != null) {
                        mainTabletActivity.setCentreMap(mapFragment.isNearMapCenter(MainTabletActivity.this.getLastLocation()));
                        f.a.a_2.a("centreMap: %s", Boolean.valueOf(MainTabletActivity.this.isCentreMap()));
                        return;
                    }
                    d.i.b.d_2.a();
                    throw null;
                }
            });
            if (disposable != null) {
                getDisposables().c(disposable);
                return;
            }
            return;
        }
        d.i.b.d_2.a();
        throw null;
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache3 == null) {
            this.viewCache3 = new HashMap();
        }
        View view = (View) this.viewCache3.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache3.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(2131427373);
        super.onCreate(bundle);
        // Both fragments are created and added in one transaction before the subscriptions, which
        // need them to be non-null.
        setPresenter(StationListFragment.Companion.newInstance());
        setMapFragment(StationMapFragment.companion.newInstance());
        t transaction = c().a();
        transaction.a(R.id.listContainer, getPresenter());
        transaction.a(R.id.mapContainer, getMapFragment());
        transaction.a();
        loadPreferences();
        savePreferences();
    }
}

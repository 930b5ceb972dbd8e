/*
 * Shows the phone layout, locked to portrait, as a two-page swiping pager with tabs: page 0 holds
 * the station list and page 1 holds the map. The pager adapter creates or picks up each fragment,
 * hands it to the base activity through setPresenter or setMapFragment, and wires up its stream. A
 * station picked in the list is selected on the map, clears centreMap and switches to page 1,
 * while map-centre changes update centreMap. Each subscription is added to getDisposables(), and
 * the floating button is hidden on the list page and shown on the map page.
 */
package com.melmerel.trainstations;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.melmerel.trainstations.model.Station;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class MainPhoneActivity extends StationMapActivity {

    public final class PhonePagerAdapter extends FragmentPagerAdapter {
        /**
         * Read when the adapter is created; getPageTitle indexes it with 0 or 1, so the array
         * needs at least two entries.
         */
        private final String[] pageTitles = MainPhoneActivity.this.getResources().getStringArray(2130903040);

        public PhonePagerAdapter(FragmentManager fm) {
            super(fm);
            Intrinsics.checkParameterIsNotNull(fm, "fm");
        }

        private final void subscribeStations(StationListFragment stationListFragment) {
            // Work is subscribed on the io scheduler, but the handler is moved to the main thread
            // because it touches fragments and the pager.
            io.reactivex.disposables.Disposable disposable = stationListFragment.getGoToStationStream().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Station>() {
                @Override
                public final void accept(Station station) {
                    StationMapFragment mapFragment = MainPhoneActivity.this.getMapFragment();
                    // If the map page has not been created yet, the selection is skipped, but the
                    // page switch still happens.
                    if (mapFragment != null) {
                        Intrinsics.checkExpressionValueIsNotNull(station, "station");
                        mapFragment.selectStation(station);
                    }
                    // A later map-centre emission recomputes this flag in subscribeMap.
                    MainPhoneActivity.this.setCentreMap(false);
                    ViewPager viewPager = (ViewPager) MainPhoneActivity.this.findCachedView(R.id.container);
                    Intrinsics.checkExpressionValueIsNotNull(viewPager, "container");
                    viewPager.setCurrentItem(1);
                }
            });
            if (disposable != null) {
                MainPhoneActivity.this.getDisposables().add(disposable);
            }
        }

        private final void subscribeMap(final StationMapFragment stationMapFragment) {
            // debounce waits 200 ms with no new emission before passing on the latest one;
            // emissions at 0, 100 and 250 ms produce a single update at 450 ms.
            io.reactivex.disposables.Disposable disposable = stationMapFragment.getMapCenterObservable().debounce(200L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<kotlin.Unit>() {
                @Override
                public final void accept(kotlin.Unit ignored) {
                    // The fragment is the one passed in for page 1, so this branch is always taken.
                    if (stationMapFragment != null) {
                        // centreMap takes the result of isNearMapCenter for the last known
                        // location.
                        MainPhoneActivity.this.setCentreMap(stationMapFragment.isNearMapCenter(MainPhoneActivity.this.getLastLocation()));
                        timber.log.Timber.d("centreMap: %s", MainPhoneActivity.this.isCentreMap());
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            });
            if (disposable != null) {
                MainPhoneActivity.this.getDisposables().add(disposable);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            String str = this.pageTitles[i];
            Intrinsics.checkExpressionValueIsNotNull(str, "pageTitles[position]");
            return str;
        }

        @Override
        public Fragment getItem(int i) {
            // The adapter calls this only when it has no fragment for the page yet; the new
            // fragment is subscribed and stored on the activity before it is returned.
            if (i == 0) {
                StationListFragment listFragment = StationListFragment.Companion.newInstance();
                subscribeStations(listFragment);
                MainPhoneActivity.this.setPresenter(listFragment);
                return listFragment;
            } else if (i != 1) {
                // Never reached while getCount() reports two pages.
                return null;
            } else {
                StationMapFragment mapFragment = StationMapFragment.Companion.newInstance();
                subscribeMap(mapFragment);
                MainPhoneActivity.this.setMapFragment(mapFragment);
                return mapFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            // Fragments restored from saved state come back without getItem, so they are set and
            // subscribed here.
            Object item = super.instantiateItem(container, i);
            // A fragment just made by getItem is already the presenter, so the identity check
            // keeps it from being subscribed a second time.
            if (item instanceof StationListFragment && item != MainPhoneActivity.this.getPresenter()) {
                subscribeStations((StationListFragment) item);
                MainPhoneActivity.this.setPresenter((StationListFragment) item);
            } else if (item instanceof StationMapFragment && item != MainPhoneActivity.this.getMapFragment()) {
                subscribeMap((StationMapFragment) item);
                MainPhoneActivity.this.setMapFragment((StationMapFragment) item);
            }
            return item;
        }
    }

    private HashMap<Integer, View> viewCache;

    private PhonePagerAdapter mSectionsPagerAdapter;

    /**
     * Looks up each view id once and keeps the result; a null result is stored, but because get
     * returns null again, the lookup is repeated next time.
     */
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
        // Orientation and content view are set before super.onCreate, so the layout's views exist
        // when the base class's onCreate runs.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(2131427372);
        super.onCreate(bundle);
        FloatingActionButton floatingActionButton = (FloatingActionButton) findCachedView(R.id.fab);
        Intrinsics.checkExpressionValueIsNotNull(floatingActionButton, "fab");
        // Hidden to match page 0, the page a fresh pager shows first.
        floatingActionButton.setVisibility(View.GONE);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        mSectionsPagerAdapter = new MainPhoneActivity.PhonePagerAdapter(fragmentManager);
        ViewPager viewPager = (ViewPager) findCachedView(R.id.container);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "container");
        viewPager.setAdapter(mSectionsPagerAdapter);

        ((ViewPager) findCachedView(R.id.container)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is the list, where the button is hidden; the only other page, the map,
                // shows it.
                if (i == 0) {
                    FloatingActionButton floatingActionButton = (FloatingActionButton) MainPhoneActivity.this.findCachedView(R.id.fab);
                    Intrinsics.checkExpressionValueIsNotNull(floatingActionButton, "fab");
                    floatingActionButton.setVisibility(View.GONE);
                    return;
                }
                FloatingActionButton floatingActionButton = (FloatingActionButton) MainPhoneActivity.this.findCachedView(R.id.fab);
                Intrinsics.checkExpressionValueIsNotNull(floatingActionButton, "fab");
                floatingActionButton.setVisibility(View.VISIBLE);
            }
        });
        ((TabLayout) findCachedView(R.id.sliding_tabs)).setupWithViewPager((ViewPager) findCachedView(R.id.container));
    }

}

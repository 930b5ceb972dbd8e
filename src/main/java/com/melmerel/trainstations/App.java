/*
 * Sets up process-wide state when the app starts and offers helpers that rely on it. onCreate
 * fills the static app name, version and market name, logs them, loads the station list, then
 * creates the favourites and the analytics instance in that order. The Companion getters and
 * trackView throw an uninitialized-property exception if called before their field is set, so they
 * work only once onCreate has reached that step. showUri records a view through trackView and then
 * opens the Uri in another activity if one can handle it.
 */
package com.melmerel.trainstations;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class App extends Application {

    /**
     * Set in onCreate and read through the Companion getters, which throw while the field is still
     * null.
     */
    public static String appName;
    public static String versionName;
    public static String marketName;

    /**
     * False until loadStations has finished; it stays false if loading throws.
     */
    private boolean initialized;

    public static final Companion companion = new Companion(null);

    public final static class Companion {
        private Companion() {}

        public final String getAppName() {
            String str = App.appName;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("APPNAME");
            throw null;
        }

        public final String getMarketName() {
            String str = App.marketName;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("MARKET_NAME");
            throw null;
        }

        public final String getVersion() {
            String str = App.versionName;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("VERSION");
            throw null;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Falls back to "?" when the package lookup fails, but a null versionName fails the not-null
     * check and throws instead.
     */
    private final String readVersionName() {
        String str;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            str = packageInfo.versionName;
            Intrinsics.checkExpressionValueIsNotNull(str, "pinfo.versionName");
        } catch (PackageManager.NameNotFoundException unused) {
            str = "?";
        }
        return str;
    }

    public final void trackView(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        timber.log.Timber.d("track view " + name);
        // Sent as a select_content event whose item_name is the view name and whose content_type
        // is "view"; this needs analytics, which onCreate assigns last.
        Bundle bundle = new Bundle();
        bundle.putString("item_name", name);
        bundle.putString("content_type", "view");
        FirebaseAnalytics firebaseAnalytics = this.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("select_content", bundle);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
    }

    public final void showUri(String viewname, Uri uri) {
        Intrinsics.checkParameterIsNotNull(viewname, "viewname");
        Intrinsics.checkParameterIsNotNull(uri, "uri");

        timber.log.Timber.d("Show Uri " + viewname + " : " + uri);

        // The view is tracked even when no activity can open the Uri and nothing is started.
        trackView(viewname);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Starting an activity from the Application context rather than from an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Checking for a matching activity first avoids the ActivityNotFoundException that
        // startActivity throws when nothing handles the Uri; in that case the call does nothing
        // more.
        if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            startActivity(intent);
        }
    }

    public com.melmerel.trainstations.model.StationFavourites stationFavourites;

    public final boolean isInitialized() {
        return this.initialized;
    }

    /**
     * The three-argument constructor with mask 1 ignores the false argument, because 1 & 1 is
     * non-zero, so distanceImperial starts as true.
     */
    private final Settings settings = new Settings(false, 1, null);
    public FirebaseAnalytics analytics;

    public final Settings getSettings() {
        return this.settings;
    }

    public final com.melmerel.trainstations.model.StationFavourites getStationFavourites() {
        com.melmerel.trainstations.model.StationFavourites stationFavourites2 = this.stationFavourites;
        if (stationFavourites2 != null) {
            return stationFavourites2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("stationFavourites");
        throw null;
    }

    /**
     * Empty until loadStations replaces it, so callers that read it earlier see no stations.
     */
    private List<com.melmerel.trainstations.model.Station> stations = new ArrayList<>();

    public final List<com.melmerel.trainstations.model.Station> getStations() {
        return this.stations;
    }

    public final void loadStations() {
        // StationRegions is set up from the new list before initialized is set, so isInitialized()
        // returning true means both steps have run.
        this.stations = new com.melmerel.trainstations.model.StationLoader().loadJson(this);
        com.melmerel.trainstations.model.StationRegions.companion.init(this.stations);
        this.initialized = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are assigned before anything else, so the Companion getters work during the
        // rest of startup.
        String string = getString(R.string.app_name);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.app_name)");
        appName = string;
        versionName = readVersionName();
        String string2 = getString(R.string.market_name);
        Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.market_name)");
        marketName = string2;

        StringBuilder sb = new StringBuilder();
        sb.append("onCreate ");
        String str = appName;
        if (str != null) {
            sb.append(str);
            sb.append(' ');
            String str2 = versionName;
            if (str2 != null) {
                sb.append(str2);
                sb.append(' ');
                String str3 = marketName;
                if (str3 != null) {
                    sb.append(str3);
                    timber.log.Timber.d(sb.toString());
                    // Stations are loaded before the favourites are created, and analytics is
                    // assigned last, so a trackView call made during these steps throws.
                    loadStations();

                    this.stationFavourites = new com.melmerel.trainstations.model.StationFavourites(this);
                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
                    Intrinsics.checkExpressionValueIsNotNull(instance, "FirebaseAnalytics.getInstance(this)");
                    this.analytics = instance;

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("MARKET_NAME");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("VERSION");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("APPNAME");
            throw null;
        }
    }
}

/*
 * Builds Uris from string resources. The two market Uris look up their pattern resource by name at
 * runtime and return null when the app has no such resource; otherwise MessageFormat fills {0}
 * with a package name. The web page, departures and services methods always return a Uri, and the
 * last two format a station code into their resource string.
 */
package com.melmerel.trainstations;

import android.content.Context;
import android.net.Uri;

import java.text.MessageFormat;

import kotlin.jvm.internal.Intrinsics;

/** Factory to create uri's for Market app store, Web, NR departures and services */

public final class UriFactory {

    private final Context context;

    public final Uri getMarketMoreUri() {
        String str;
        // getIdentifier returns 0 when no string of that name exists, and the > 0 test turns that
        // into a null result.
        int identifier = this.context.getResources().getIdentifier("market_more_uri_mf", "string", this.context.getPackageName());
        if (identifier > 0) {
            Object[] args = {this.context.getPackageName()};
            // MessageFormat treats single quotes as quoting, so an apostrophe in the resource
            // string is not copied as written; with the package a.b and a pattern ending in
            // id={0}, the result ends in id=a.b.
            str = MessageFormat.format(this.context.getString(identifier), args);
        } else {
            str = null;
        }
        return str != null ? Uri.parse(str) : null;
    }

    public final Uri getMarketAppUri(String packageName) {
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        int identifier = this.context.getResources().getIdentifier("market_app_uri_mf", "string", this.context.getPackageName());
        String str2 = null;
        if (identifier > 0) {
            Object[] args = {packageName};
            str2 = MessageFormat.format(this.context.getString(identifier), args);
        }
        return str2 != null ? Uri.parse(str2) : null;
    }

    public final Uri getWebpageUri() {
        String string = this.context.getString(2131624067);
        Uri parse = Uri.parse(string);
        Intrinsics.checkExpressionValueIsNotNull(parse, "Uri.parse(webpageUri)");
        return parse;
    }

    public final Uri getDeparturesUri(String tlc) {
        Intrinsics.checkParameterIsNotNull(tlc, "tlc");
        String string = this.context.getResources().getString(R.string.nr_departures_uri, tlc);
        Uri parse = Uri.parse(string);
        Intrinsics.checkExpressionValueIsNotNull(parse, "Uri.parse(context.resour\u2026.nr_departures_uri, tlc))");
        return parse;
    }

    public final Uri getServicesUri(String tlc) {
        Intrinsics.checkParameterIsNotNull(tlc, "tlc");
        String string = this.context.getResources().getString(R.string.nr_services_uri, tlc);
        Uri parse = Uri.parse(string);
        Intrinsics.checkExpressionValueIsNotNull(parse, "Uri.parse(context.resour\u2026ng.nr_services_uri, tlc))");
        return parse;
    }

    public UriFactory(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }
}

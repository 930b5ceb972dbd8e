/*
 * Builds the contents of a map marker's info window in code: a vertical layout with the marker's
 * title as a bold, centred black line and its snippet as grey text underneath.
 */
package com.melmerel.trainstations;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class StationInfoWindowAdapter implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {

    /**
     * Used only to construct the views each time a window is shown.
     */
    private Context context;

    public StationInfoWindowAdapter(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    /**
     * With null here the map keeps its default window frame and asks getInfoContents for what goes
     * inside it.
     */
    @Override
    public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
        // Returns null; all of the view is built in getInfoContents.
        return null;
    }

    @Override
    public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(null, Typeface.BOLD);
        // A null marker gives empty text rather than an exception.
        title.setText(marker != null ? marker.getTitle() : null);

        TextView snippet = new TextView(context);
        snippet.setTextColor(Color.GRAY);
        snippet.setText(marker != null ? marker.getSnippet() : null);

        info.addView(title);
        info.addView(snippet);

        return info;
    }
}

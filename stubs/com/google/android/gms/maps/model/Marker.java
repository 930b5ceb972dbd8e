// Stand-in for Google Maps: a marker on a map; the map that adds it gives remove and showInfoWindow.
package com.google.android.gms.maps.model;

public abstract class Marker {
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private Object tag;

    protected Marker(MarkerOptions options) {
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public abstract void remove();

    public abstract void showInfoWindow();

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}

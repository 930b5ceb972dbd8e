// Stand-in for Google Maps: keeps the camera, markers and listeners of a map drawn in a plain frame.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    final FrameLayout view;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(2f).build();
    private float minZoom = 2f;
    private float maxZoom = 21f;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener onCameraIdleListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private Marker infoWindowMarker;
    private View infoWindow;

    GoogleMap(FrameLayout view) {
        this.view = view;
    }

    public void setMinZoomPreference(float minZoom) {
        this.minZoom = minZoom;
        moveTo(camera);
    }

    public void setMaxZoomPreference(float maxZoom) {
        this.maxZoom = maxZoom;
        moveTo(camera);
    }

    /**
     * Here the camera jumps to the target at once and only the callbacks wait durationMs on the
     * main looper; Google Maps moves the camera over the duration and can call onCancel, which
     * this stub's callback lacks.
     */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        moveTo(update.position);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinish();
                }
                if (onCameraIdleListener != null) {
                    onCameraIdleListener.onCameraIdle();
                }
            }
        }, durationMs);
    }

    private void moveTo(CameraPosition position) {
        camera = new CameraPosition.Builder().target(position.target)
                .zoom(Math.max(minZoom, Math.min(maxZoom, position.zoom))).build();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Web Mercator with 256 pixel tiles: the world is 256 * 2^zoom pixels wide and high.
     */
    public Projection getProjection() {
        double world = 256 * Math.pow(2, camera.zoom);
        double lat = Math.toRadians(camera.target.latitude);
        double x = (camera.target.longitude + 180) / 360 * world;
        double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * world;
        double halfWidth = view.getWidth() / 2.0;
        double halfHeight = view.getHeight() / 2.0;
        LatLng southwest = new LatLng(latitude(y + halfHeight, world), (x - halfWidth) / world * 360 - 180);
        LatLng northeast = new LatLng(latitude(y - halfHeight, world), (x + halfWidth) / world * 360 - 180);
        return new Projection(new VisibleRegion(new LatLngBounds(southwest, northeast)));
    }

    private static double latitude(double y, double world) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options) {
            @Override
            public void remove() {
                markers.remove(this);
                if (infoWindowMarker == this) {
                    view.removeView(infoWindow);
                    infoWindowMarker = null;
                }
            }

            @Override
            public void showInfoWindow() {
                GoogleMap.this.showInfoWindow(this);
            }
        };
        markers.add(marker);
        return marker;
    }

    /**
     * The adapter's view is added live to the frame, so it takes clicks; Google Maps draws the
     * info window as an image and uses a default window when no adapter is set, which this stub
     * does not.
     */
    private void showInfoWindow(final Marker marker) {
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        view.removeView(infoWindow);
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoWindow = window;
        infoWindowMarker = marker;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener) {
        this.onCameraIdleListener = onCameraIdleListener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener onInfoWindowClickListener) {
        this.onInfoWindowClickListener = onInfoWindowClickListener;
    }
}

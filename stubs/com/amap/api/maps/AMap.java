// Stand-in for the AMap map SDK's AMap: markers, camera and listeners kept as plain state; nothing
// is drawn, the map counts as loaded as soon as its view runs posted work.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds markers, camera and listeners as plain fields; the click, drag and info-window listeners
 * are stored but never called, unlike AMap, which calls them on user taps and drags.
 */
public class AMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private LatLng target;
    private float zoom = 10;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    // With moveToCenter the camera moves to the middle of the added markers' bounds.
    public List<Marker> addMarkers(List<MarkerOptions> options, boolean moveToCenter) {
        List<Marker> added = new ArrayList<Marker>();
        double south = 90, north = -90, west = 180, east = -180;
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
            LatLng p = o.getPosition();
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
        }
        if (moveToCenter && !added.isEmpty()) target = new LatLng((south + north) / 2, (west + east) / 2);
        return added;
    }

    // The markers on the map, in the order they were added.
    public List<Marker> getMapScreenMarkers() {
        // Returns every added marker, unlike AMap, which returns only those now on screen.
        return new ArrayList<Marker>(markers);
    }

    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        // Fires on the view's next posted run, not once map tiles have loaded as in AMap.
        view.post(listener::onMapLoaded);
    }

    // Hands over what the map view shows, or null while it has no size.
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap shot = null;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(shot));
        }
        listener.onMapScreenShot(shot);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }
}

/*
 * Shows a target coordinate passed in the Intent on an AMap map, with a second marker at the
 * position stored in AppPrefs when that position can be read. start puts the coordinate into the
 * "lat" and "lng" extras. onCreate reads them and forwards the lifecycle calls to the MapView.
 * initMap then fetches the map once, registers this activity as its listener and adapter, and adds
 * the markers. The target marker is kept in marker and opens its info window right away.
 */
package com.gartalix.gona.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GuGeMapLocationActivity extends Activity implements View.OnClickListener,
		AMap.InfoWindowAdapter,
		AMap.OnInfoWindowClickListener,
		AMap.OnMapLoadedListener,
		AMap.OnMarkerClickListener,
		AMap.OnMarkerDragListener {
	 private AMap map;
	
	private Marker marker;
	/**
	 * Built in onCreate from the extras; a missing extra falls back to 0.
	 */
	LatLng location;
	double longitude;
	double latitude;
	private LatLng defaultCenter = new LatLng(36.061, 103.834);
	private MapView mapView;
	
	private MarkerOptions currentMarkerOptions;
	private MarkerOptions locationMarkerOptions;
	
	/**
	 * lat and lng travel as double extras and are read back with getDoubleExtra under the same
	 * keys.
	 */
	public static void start(Context context,double lat,double lng){
		Intent it = new Intent(context,GuGeMapLocationActivity.class);
		it.putExtra("lat", lat);
		it.putExtra("lng", lng);
		context.startActivity(it);	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multy_location);
		
		Intent it = getIntent();
		try{
			latitude  = it.getDoubleExtra("lat", 0);
			longitude  = it.getDoubleExtra("lng", 0);
		}catch (Exception e){
			ToastUtil.show(this,"坐标错误");
			finish();
		}

		location = new LatLng(latitude, longitude);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must get onCreate with the saved state before getMap is called in initMap;
		// onResume, onPause, onSaveInstanceState and onDestroy forward the rest of the lifecycle.
		mapView.onCreate(savedInstanceState);

		initMap();
	}

	private void initMap() {
		// The null check means listeners and markers are set up only once for each activity
		// instance.
		if(map == null) {
			map = mapView.getMap();
			setListeners();
		}
	}

	private void setListeners() {
		map.setOnMarkerDragListener(this);
		map.setOnMapLoadedListener(this);
		map.setOnMarkerClickListener(this);
		map.setOnInfoWindowClickListener(this);
		map.setInfoWindowAdapter(this);
		
		// Runs after the info-window adapter is registered, so showInfoWindow in addMarkers
		// already uses this activity's views.
		addMarkers();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	/**
	 * The target's options always go first in the list, which is why index 0 of the returned
	 * markers is the target. If building the stored-position options throws, currentMarkerOptions
	 * stays null. In that case the camera moves to the target at zoom 14 and only one marker is
	 * added. Otherwise both markers are added and no moveCamera call is made here.
	 */
	private void addMarkers() {
		locationMarkerOptions = new MarkerOptions();
		locationMarkerOptions
				.position(location)
				.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
						.decodeResource(getResources(), R.drawable.location_marker)));
		
		try{
			// Any exception while reading or converting the stored coordinates is caught below, so
			// a missing stored position drops only the second marker.
			LatLng centerLatLng = new LatLng(Double.valueOf( AppPrefs.getLatitude(this) ),Double.valueOf(  AppPrefs.getLongitude(this)  ));
					
			currentMarkerOptions = new MarkerOptions()
			.position(centerLatLng )
			.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
					.decodeResource(getResources(), R.drawable.location_marker_current)));
		}catch (Exception e) {
			
		}
		 
		List<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
		 markerOptionlst.add(locationMarkerOptions);
		 
		 if(currentMarkerOptions == null){
			 map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.latitude, location.longitude), 14));
		 }else {
			 markerOptionlst.add(currentMarkerOptions );
		 }
		 
		List<Marker> markerlst = map.addMarkers(markerOptionlst, true);
			
		marker = markerlst.get(0);
		marker.showInfoWindow();
	}
	@Override
	public boolean onMarkerClick(Marker clickedMarker) {
		// Returning false leaves the map's own marker-click handling in place.
		if (clickedMarker.equals(marker)) {
			if (map != null) {
			}
		}
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker clickedMarker) {

	}

	@Override
	public void onMarkerDrag(Marker draggedMarker) {

	}

	@Override
	public void onMarkerDragEnd(Marker draggedMarker) {

	}

	@Override
	public void onMarkerDragStart(Marker draggedMarker) {

	}

	@Override
	public void onMapLoaded() {

	}


	@Override
	public View getInfoContents(Marker marker) {
		View infoContent = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
		renderInfoView(marker, infoContent);
		return infoContent;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
		renderInfoView(marker, infoWindow);
		return infoWindow;
	}

	public void renderInfoView(Marker marker, View view) {
	}
	
	
	
	
	@Override
	public void onClick( View v ) {
		switch (v.getId()) {

			default:
				break;
		}
	}
}

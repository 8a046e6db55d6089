/*
 * Stand-in for Google Maps Android API v2 (it needs Google Play services and its map servers, so
 * it is not rebuilt here): the map keeps what the app gives it (camera, map type, markers, the
 * info-window listener) and the fragment's renderer stand-in draws it.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * State is kept in fields, and any change invalidates the fragment's renderer view so that it
 * redraws.
 */
public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	private int mapType = MAP_TYPE_NORMAL;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	/** The renderer stand-in that shows this map, once the fragment has made it. */
	View view;

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int type) {
		mapType = type;
		changed();
	}

	public int getMapType() {
		return mapType;
	}

	public void animateCamera(CameraPosition update) {
		// Jumps to the new position at once, whereas the real map animates the move.
		camera = update;
		changed();
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/** Marker ids are "m0", "m1", ... in the order the markers are added. */
	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker("m" + markers.size(), options);
		markers.add(marker);
		changed();
		return marker;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	/** The markers added so far, in order, as the renderer stand-in draws them. */
	public List<Marker> getMarkers() {
		return markers;
	}

	/** What a tap on a marker's info window does. */
	public void clickInfoWindow(Marker marker) {
		if (onInfoWindowClickListener != null) {
			onInfoWindowClickListener.onInfoWindowClick(marker);
		}
	}

	private void changed() {
		if (view != null) {
			view.invalidate();
		}
	}
}

/*
 * Stand-in for Google Maps Android API v2 (it needs Google Play services and its map servers, so
 * it is not rebuilt here): a camera update is the position it moves to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {

	/**
	 * Returns the position itself rather than an opaque CameraUpdate.
	 */
	public static CameraPosition newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraPosition(latLng, zoom);
	}
}

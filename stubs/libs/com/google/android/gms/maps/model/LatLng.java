/*
 * Stand-in for Google Maps Android API v2 (it needs Google Play services and its map servers, so
 * it is not rebuilt here): a position in degrees.
 */
package com.google.android.gms.maps.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		// Values are neither clamped nor wrapped, unlike the real LatLng.
		this.latitude = latitude;
		this.longitude = longitude;
	}
}

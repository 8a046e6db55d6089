/*
 * Stand-in for Google Maps Android API v2 (it needs Google Play services and its map servers, so
 * it is not rebuilt here): where the camera looks and how far it is zoomed.
 */
package com.google.android.gms.maps.model;

/**
 * Has no tilt or bearing, unlike the real class.
 */
public class CameraPosition {
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}

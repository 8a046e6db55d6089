/*
 * Stand-in for Google Maps Android API v2 (it needs Google Play services and its map servers, so
 * it is not rebuilt here): a marker icon, kept as the drawable resource it comes from.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * Real descriptors expose no resource id.
	 */
	public int getResourceId() {
		return resourceId;
	}
}

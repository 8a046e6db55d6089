/*
 * Stand-in for Google Maps Android API v2 (it needs Google Play services and its map servers, so
 * it is not rebuilt here): the map's UI settings.
 */
package com.google.android.gms.maps;

public class UiSettings {
	private boolean zoomControlsEnabled = true;

	public void setZoomControlsEnabled(boolean enabled) {
		// Only stored here; no zoom buttons are shown or hidden.
		zoomControlsEnabled = enabled;
	}
}

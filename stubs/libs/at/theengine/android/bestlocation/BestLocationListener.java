/*
 * Stand-in for BestLocationProvider's listener (served by no registry here).
 */
package at.theengine.android.bestlocation;

import android.location.Location;
import android.os.Bundle;

import at.theengine.android.bestlocation.BestLocationProvider.LocationType;

public interface BestLocationListener {
	void onLocationUpdate(Location location, LocationType type, boolean isFresh);

	void onLocationUpdateTimeoutExceeded(LocationType type);

	void onStatusChanged(String provider, int status, Bundle extras);

	void onProviderEnabled(String provider);

	void onProviderDisabled(String provider);
}

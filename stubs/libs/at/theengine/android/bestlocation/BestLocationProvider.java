/*
 * Stand-in for BestLocationProvider (served by no registry here): location fixes from Android's
 * LocationManager, from GPS and from the network as asked, handed to a BestLocationListener; a
 * provider that gives no fix within the timeout is reported once. Stopping removes the updates.
 */
package at.theengine.android.bestlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class BestLocationProvider {

	public enum LocationType {
		GPS, CELL
	}

	private final LocationManager manager;
	private final boolean useGps;
	private final boolean useNetwork;
	private final long timeout;
	private final long minTime;
	private final float minDistance;
	private final float minAccuracy;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Relay gps = new Relay(LocationType.GPS, LocationManager.GPS_PROVIDER);
	private final Relay network = new Relay(LocationType.CELL, LocationManager.NETWORK_PROVIDER);
	private BestLocationListener listener;

	/**
	 * timeout and minTime are in milliseconds, minDistance in metres; a fix less accurate than
	 * minAccuracy metres is passed over, and 0 takes every fix.
	 */
	public BestLocationProvider(Context context, boolean useGps, boolean useNetwork, long timeout,
			long minTime, float minDistance, float minAccuracy) {
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.useGps = useGps;
		this.useNetwork = useNetwork;
		this.timeout = timeout;
		this.minTime = minTime;
		this.minDistance = minDistance;
		this.minAccuracy = minAccuracy;
	}

	public void startLocationUpdatesWithListener(BestLocationListener listener) {
		this.listener = listener;
		if (useGps) {
			gps.start();
		}
		if (useNetwork) {
			network.start();
		}
	}

	public void stopLocationUpdates() {
		gps.stop();
		network.stop();
	}

	private class Relay implements LocationListener, Runnable {
		private final LocationType type;
		private final String provider;

		Relay(LocationType type, String provider) {
			this.type = type;
			this.provider = provider;
		}

		void start() {
			manager.requestLocationUpdates(provider, minTime, minDistance, this);
			handler.postDelayed(this, timeout);
		}

		void stop() {
			manager.removeUpdates(this);
			handler.removeCallbacks(this);
		}

		/** The timeout: no fix came from this provider in time. */
		@Override
		public void run() {
			listener.onLocationUpdateTimeoutExceeded(type);
		}

		@Override
		public void onLocationChanged(Location location) {
			if (minAccuracy > 0 && (!location.hasAccuracy() || location.getAccuracy() > minAccuracy)) {
				return;
			}
			handler.removeCallbacks(this);
			listener.onLocationUpdate(location, type, System.currentTimeMillis() - location.getTime() < timeout);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			listener.onStatusChanged(provider, status, extras);
		}

		@Override
		public void onProviderEnabled(String provider) {
			listener.onProviderEnabled(provider);
		}

		@Override
		public void onProviderDisabled(String provider) {
			listener.onProviderDisabled(provider);
		}
	}
}

/*
 * Location callback for the compass screen: only location changes are passed on, to
 * activity.logLocation, and status and provider changes are ignored.
 */
package bth.studio.phonecompare;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Hands each new location to the activity.
 */
class CompassLocationListener implements LocationListener {
	final CompassActivity activity;

	CompassLocationListener(CompassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Called for every fix the provider delivers; nothing here filters or throttles them.
		activity.logLocation(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}

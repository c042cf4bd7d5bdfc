package com.google.android.gms.location;

/**
 * Stand-in for Play services' location request: LocationClient asks the platform for updates at
 * its interval.
 */
public class LocationRequest {

	public static final int PRIORITY_HIGH_ACCURACY = 100;
	long interval;

	public static LocationRequest create() {
		return new LocationRequest();
	}

	public LocationRequest setInterval(long millis) {
		interval = millis;
		return this;
	}

	public LocationRequest setFastestInterval(long millis) {
		return this;
	}

	public LocationRequest setPriority(int priority) {
		return this;
	}
}

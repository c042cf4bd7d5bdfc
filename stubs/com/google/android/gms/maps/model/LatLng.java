package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps API's position (the map renderer is not served by any registry here).
 */
public class LatLng {

	public final double latitude, longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}

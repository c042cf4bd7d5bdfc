package com.ht.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Follows the platform's location updates and keeps the latest fix in MyLat and MyLong, which the
 * alert SMS and mail append; address is filled by MapActivity's reverse geocoding.
 */
public class MyLocationManager implements LocationListener {

	public static double MyLat, MyLong;
	public static String address;
	private LocationManager locationManager;

	public MyLocationManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
	}

	@Override
	public void onLocationChanged(Location location) {
		MyLat = location.getLatitude();
		MyLong = location.getLongitude();
	}

	public void stopGPSWithRemoveUpdate() {
		locationManager.removeUpdates(this);
	}
}

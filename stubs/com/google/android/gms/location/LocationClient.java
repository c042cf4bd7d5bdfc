/*
 * Imitates the Play services location client over the platform GPS provider, so tests drive it
 * with simulated fixes.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Stand-in for Play services' location client, working through the platform's GPS provider:
 * connect() reports onConnected afterwards on the main thread, updates go to the listener until
 * disconnect().
 */
public class LocationClient {

	private final LocationManager locationManager;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private android.location.LocationListener updates;
	private boolean connecting, connected;

	/**
	 * The failure listener is dropped here; the real client reports connection failures to it.
	 */
	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.callbacks = callbacks;
	}

	public void connect() {
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (connecting) {
					connected = true;
					callbacks.onConnected(new Bundle());
				}
			}
		});
	}

	public void disconnect() {
		connecting = connected = false;
		if (updates != null) {
			locationManager.removeUpdates(updates);
			updates = null;
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public Location getLastLocation() {
		return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}

	public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
		updates = new android.location.LocationListener() {
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(location);
			}
		};
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, updates);
	}
}

/*
 * Imitates the maps API map without drawing anything, keeping its camera target and markers for
 * tests to read.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maps API's map (no renderer): it keeps its camera target and markers, and shows
 * its my-location button while my-location is on.
 */
public class GoogleMap {

	public interface OnMyLocationButtonClickListener {
		boolean onMyLocationButtonClick();
	}

	public LatLng cameraTarget;
	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private final View myLocationButton;

	GoogleMap(View myLocationButton) {
		this.myLocationButton = myLocationButton;
		myLocationButton.setVisibility(View.GONE);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setOnMyLocationButtonClickListener(final OnMyLocationButtonClickListener listener) {
		myLocationButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onMyLocationButtonClick();
			}
		});
	}

	public void animateCamera(CameraUpdate update) {
		cameraTarget = update.target;
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public void clear() {
		markers.clear();
	}
}

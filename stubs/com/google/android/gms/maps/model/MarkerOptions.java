package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps API's marker description: its position (no renderer shows the title).
 */
public class MarkerOptions {

	private LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		return this;
	}

	public LatLng getPosition() {
		return position;
	}
}

/*
 * Imitates the maps fragment with a plain coloured view holding a "My location" button, which the
 * map shows or hides.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Stand-in for the maps API's fragment (no renderer): a plain map-coloured view with the map's
 * my-location button.
 */
public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(getActivity());
		view.setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9));
		Button myLocationButton = new Button(getActivity());
		myLocationButton.setText("My location");
		view.addView(myLocationButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		map = new GoogleMap(myLocationButton);
		return view;
	}

	public GoogleMap getMap() {
		return map;
	}
}

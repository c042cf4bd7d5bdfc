/*
 * Shows a map that tracks the device, with the same header buttons and siren toggle as
 * HelpActivity. onResume gets the map and the location client once, connects the client and lays
 * out the header. Once connected, onConnected requests frequent high-accuracy updates. Each update
 * writes the static coordinates in MyLocationManager and starts a background Geocoder lookup that
 * stores a text address there. The map camera and markers read those static values. onPause
 * disconnects the client, which ends the updates until the next onResume.
 */
package com.gallavo.securityapp;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ht.utility.MyLocationManager;
import com.ht.utility.SharePreferanceWrapperSingleton;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Serves as connection, location, my-location-button and header click listener all at once.
 */
public class MapActivity extends FragmentActivity implements GooglePlayServicesClient.ConnectionCallbacks,
GooglePlayServicesClient.OnConnectionFailedListener,LocationListener,GoogleMap.OnMyLocationButtonClickListener, View.OnClickListener {

	private SharePreferanceWrapperSingleton objSPS;
	private GoogleMap mMap;
	private LocationClient mLocationClient;
	/**
	 * Static and shared by all instances. This is the request that onConnected passes each time
	 * the client connects.
	 */
	private static final LocationRequest REQUEST = LocationRequest.create()
		    .setInterval(5000) // 5 seconds
		    .setFastestInterval(16) // 16ms = 60fps
		    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	private boolean alaramFlag = false;
	private Handler mSoundHanlder;
	private MediaPlayer mediaPlayer;
	/**
	 * The preference wrapper is bound here, before onResume lays out the header from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_map);
		objSPS = SharePreferanceWrapperSingleton.getSingletonInstance();
		objSPS.setPref(MapActivity.this);
		mSoundHanlder = new Handler();
	}

	/**
	 * connect is asynchronous, so showMyLocation adds a marker only if the client is already
	 * connected, such as on a resume that finds it still connected. Otherwise the location comes
	 * later through onConnected and onLocationChanged.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setUpMapIfNeeded();
		setUpLocationClientIfNeeded();
		mLocationClient.connect();
		showMyLocation();
		setCenterLayout();
	}
	
	/**
	 * Disconnecting also ends the updates requested in onConnected.
	 */
	@Override
	public void onPause() {
	       super.onPause();
	       if (mLocationClient != null) {
	           mLocationClient.disconnect();
	        }
	}
	/**
	 * Obtains the map from the {@link SupportMapFragment} if it has not been
	 * obtained yet, and centers it on the last known location. Called from
	 * {@link #onResume()}.
	 */
	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the map.
		if (mMap == null) {
			// Try to obtain the map from the SupportMapFragment.
			mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
					.getMap();
			// Check if we were successful in obtaining the map.
			if (mMap != null) {
				// Turns on the my-location layer and its button, then moves the camera to the last
				// stored coordinates at zoom 15.
				mMap.setMyLocationEnabled(true);
				mMap.setOnMyLocationButtonClickListener(this);
				mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(MyLocationManager.MyLat, MyLocationManager.MyLong), 15));

			}
		}
	}

	/**
	 * Built once with the application context; this activity receives both connection callbacks.
	 */
	private void setUpLocationClientIfNeeded() {
		if (mLocationClient == null)
			mLocationClient = new LocationClient(getApplicationContext(), this, this);
	}

	/**
	 * Copies the client's last location into the static coordinates, then marks it with the
	 * currently stored address as the marker title.
	 */
	public void showMyLocation() {
		if (mLocationClient != null && mLocationClient.isConnected()) {
			MyLocationManager.MyLat = mLocationClient.getLastLocation().getLatitude();
			MyLocationManager.MyLong = mLocationClient.getLastLocation().getLongitude();
			mMap.addMarker(new MarkerOptions().position(new LatLng(MyLocationManager.MyLat, MyLocationManager.MyLong))
					.title(MyLocationManager.address));

		}
	}
	@Override
	public void onLocationChanged(Location location) {
		// Null locations are ignored, so the stored coordinates and the progress bar stay as they
		// were.
		if(location!=null){
			MyLocationManager.MyLat = location.getLatitude();
			MyLocationManager.MyLong = location.getLongitude();
			// Starts the lookup with the coordinates just stored.
			getAddressFromLatLong();
			ProgressBar pb = (ProgressBar)findViewById(R.id.pb);
			// Hides the progress bar once the first fix arrives.
			pb.setVisibility(View.GONE);
		}
	}
	@Override
	public void onConnected(Bundle connectionHint) {
		// Updates are requested only here, after the client reports it is connected.
		mLocationClient.requestLocationUpdates(REQUEST, this);
	}
	@Override
	public void onDisconnected() {
	}
	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	/**
	 * Clears every marker and adds a single one at the stored coordinates. Returning false lets
	 * the map also do its default action for this button.
	 */
	@Override
		public boolean onMyLocationButtonClick() {
	        Toast.makeText(this, "MyLocation button clicked", Toast.LENGTH_SHORT).show();
	        mMap.clear();
	        mMap.addMarker(new MarkerOptions().position(new LatLng(MyLocationManager.MyLat, MyLocationManager.MyLong))
					.title(MyLocationManager.address));

	        return false;
	    }
	private void setCenterLayout() {
		// Sizes and wires the tab buttons as HelpActivity does, then builds the header.
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/ARIAL.TTF");

		Button btnAlertHeader = (Button)findViewById(R.id.btnAlertHeader);
		btnAlertHeader.getLayoutParams().width=objSPS.getValueFromSharedPref("btnWidthHeader");
		btnAlertHeader.setTypeface(typeFace);
		btnAlertHeader.setOnClickListener(this);

		Button btnListHeader = (Button)findViewById(R.id.btnListHeader);
		btnListHeader.getLayoutParams().width=objSPS.getValueFromSharedPref("btnWidth");
		btnListHeader.setTypeface(typeFace);

		RelativeLayout relTabOuter=(RelativeLayout) findViewById(R.id.includeHeaderbtn);
		relTabOuter.getLayoutParams().height=objSPS.getValueFromSharedPref("heightTabwidget");

		btnAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textBodySize"));
		btnListHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textBodySize"));

		btnListHeader.setOnClickListener(this);

		Typeface.createFromAsset(getAssets(),"fonts/ARIAL.TTF");

		setHeaderLayout();

	}
	/**
	 * Both buttons switch to tab 2, then select the header view in HomeActivity.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){

		case R.id.btnListHeader:
			TabHostActivity.switchTab(2,this);
			HomeActivity.switchHeaderTab(Constants.HEADER_CONTACT_LIST);
			break;
		case R.id.btnAlertHeader:
			TabHostActivity.switchTab(2,this);
			HomeActivity.switchHeaderTab(Constants.HEADER_ALERT);

			break;
		}
	}
	private void setHeaderLayout() {
		RelativeLayout relHeader = (RelativeLayout) findViewById(R.id.relHeader);
		relHeader.getLayoutParams().height = objSPS.getValueFromSharedPref("headerHeight");
		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		imgLogo.setVisibility(View.INVISIBLE);
		imgLogo.getLayoutParams().height = objSPS.getValueFromSharedPref("widthIconLogo");
		imgLogo.getLayoutParams().width = objSPS.getValueFromSharedPref("widthIconLogo");
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgLogo.getLayoutParams();
		params.leftMargin = objSPS.getValueFromSharedPref("paddingSize_Small");
		imgLogo.setLayoutParams(params);
		Button btnAlaram = (Button) findViewById(R.id.btnMenu);
		btnAlaram.getLayoutParams().height = objSPS.getValueFromSharedPref("heightMenuButton");
		btnAlaram.getLayoutParams().width = objSPS.getValueFromSharedPref("widthMenuButton");
		RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) btnAlaram.getLayoutParams();
		param1.rightMargin = objSPS.getValueFromSharedPref("paddingSize");
		btnAlaram.setLayoutParams(param1);
		// Starts the siren when it is off and stops it at once when it is on.
		btnAlaram.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(alaramFlag){
					mSoundHanlder.post(stopSoundRunnable);
				}else{
					Play();
				}

			}
		});

	}
	/**
	 * Releases the player and clears the flag, so the next press starts a new siren.
	 */
	Runnable stopSoundRunnable = new Runnable() {
		public void run() {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			mediaPlayer = null;
			alaramFlag = false;
		}
	};
	/**
	 * Plays the sound asset looped at maximum music-stream volume and schedules its stop after the
	 * stored "delaytime" in milliseconds. Exceptions are only printed.
	 */
	public void Play() {

		try {
			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			AssetFileDescriptor afd = getAssets().openFd("BOMB_SIREN-BOMB_SIREN-247265934.mp3");
			long start = afd.getStartOffset();
			long length = afd.getLength();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(afd.getFileDescriptor(), start, length);
			afd.close();
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setLooping(true);
			alaramFlag = true;
			// A timed stop left from an earlier play would cut this one short.
			mSoundHanlder.removeCallbacks(stopSoundRunnable);
			mSoundHanlder.postDelayed(stopSoundRunnable, objSPS.getValueFromSharedPref("delaytime"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Geocoding runs on a new thread because getFromLocation blocks. The thread reads the static
	 * coordinates when it runs, not when it is started.
	 */
	private void getAddressFromLatLong() {
		
		new Thread(new Runnable(){
			public void run() {

				List<Address> addresses=null;
				Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
				try {
					// Asks for at most one result.
					addresses= geocoder.getFromLocation(MyLocationManager.MyLat,
							MyLocationManager.MyLong, 1);
				} catch (IOException e1) {
					e1.printStackTrace();
				} 
				// With no result or an IOException, the previous address is kept. Otherwise it
				// becomes the first two address lines joined by a space, or the first alone, in
				// one write, so no reader sees half of it.
				if (addresses!=null && !addresses.isEmpty()) {
					String line = addresses.get(0).getAddressLine(1);
					MyLocationManager.address = addresses.get(0).getAddressLine(0) + (line == null ? "" : " " + line);
				}
			} 
		}).start();
	}
}

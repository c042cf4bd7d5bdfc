/*
 * Drives the map tab with simulated GPS fixes and a shadowed Geocoder. It checks that the camera
 * points at the first fix and that the progress bar, still shown after that fix, is gone after the
 * second. It also checks that the address lines come back joined with spaces, and that the
 * my-location button leaves one marker at the latest position. Places replaces
 * Geocoder.getFromLocation for the whole class through @Config, and its static lines must be set
 * before a fix is delivered.
 */
package com.gallavo.securityapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.ht.utility.MyLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The map tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapTest.Places.class)
public class MapTest extends AppTest {

	/** The geocoding service: one address, of these lines, for every position. */
	@Implements(Geocoder.class)
	public static class Places {
		/**
		 * Shared by every lookup, so each test sets it before its first fix; a later change only
		 * affects lookups made after it.
		 */
		static String[] lines;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.US);
			for (int i = 0; i < lines.length; i++) {
				address.setAddressLine(i, lines[i]);
			}
			return Collections.singletonList(address);
		}
	}

	/**
	 * Polls up to 100 times at 50 ms, about 5 s, since the static address may be set later than
	 * the fix that caused it; the final assert shows the last value seen.
	 */
	private void waitForAddress(String address) throws InterruptedException {
		for (int i = 0; i < 100 && !address.equals(MyLocationManager.address); i++) {
			Thread.sleep(50);
		}
		assertEquals(address, MyLocationManager.address);
	}

	private void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// Delivered through Robolectric's LocationManager shadow to GPS listeners, such as the one
		// the LocationClient stub registers.
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle();
	}

	@Test
	public void mapFollowsTheLocationAndMarksTheLatestPosition() throws Exception {
		Places.lines = new String[] { "1 Main Street", "Springfield" };
		register();
		contact(1, "Bob", "111", "bob@example.com");
		launch();
		fix(12.5, 77.25);
		// The fix came before the map tab was opened, yet the camera must already point at its
		// latitude.
		MapActivity screen = (MapActivity) tab(4);
		SupportMapFragment fragment = (SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map);
		GoogleMap map = fragment.getMap();
		assertEquals(12.5, map.cameraTarget.latitude, 0);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pb).getVisibility());

		fix(13.5, 78.5);
		assertEquals(78.5, MyLocationManager.MyLong, 0);
		assertEquals(View.GONE, screen.findViewById(R.id.pb).getVisibility());
		waitForAddress("1 Main Street Springfield");

		ArrayList<View> found = new ArrayList<View>();
		fragment.getView().findViewsWithText(found, "My location", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(View.VISIBLE, found.get(0).getVisibility());
		// Clicked twice but one marker is expected, so each click must replace the earlier marker
		// instead of adding another.
		found.get(0).performClick();
		found.get(0).performClick();
		assertEquals(1, map.markers.size());
		assertEquals(13.5, map.markers.get(0).getPosition().latitude, 0);
		assertEquals(78.5, map.markers.get(0).getPosition().longitude, 0);

		// An address of one line is that line alone.
		Places.lines = new String[] { "2 High Street" };
		// Moves the main looper 5 s forward, so work delayed up to that long has run before the
		// third fix and its new address.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		fix(14.5, 79.5);
		waitForAddress("2 High Street");
	}
}

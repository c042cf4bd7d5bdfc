/*
 * Checks what starting the app leaves behind. SecurityActivity shows and then dismisses a progress
 * dialog, stores sizes measured from the usable screen height, finishes, and starts the tab host
 * on the Alert tab. The host turns mobile data on and registers a screen-off receiver and location
 * listeners. Destroying the host removes the receiver and one GPS listener.
 */
package com.gallavo.securityapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ht.utility.SharePreferanceWrapperSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** The start of the app and its location tracking. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

	@Test
	public void launcherStoresSizesAndOpensAlertTabWithFirstRunDialog() {
		launch();
		// The first dialog is the launcher's progress dialog, already dismissed by the time the
		// tabs open.
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		assertTrue(launcher.isFinishing());
		SharePreferanceWrapperSingleton sizes = SharePreferanceWrapperSingleton.getSingletonInstance();
		// The stored button height is 8 percent of the usable height, truncated; for example, 700
		// px gives 56.
		assertEquals((int) (launcher.heightScreen * 0.08), sizes.getValueFromSharedPref("btnHeight"));
		// Index 2 is the Alert tab with HomeActivity, and with no registered user the latest
		// dialog is the first-run one.
		assertEquals(2, tabs.getTabHost().getCurrentTab());
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		assertTrue(((TelephonyManager) tabs.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled());
		assertEquals(1, shadowOf((Application) context).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());
		ShadowLocationManager locations = shadowOf((LocationManager) tabs.getSystemService(Context.LOCATION_SERVICE));
		// Counting before destroy allows for other GPS listeners, but destroying must remove
		// exactly one of them.
		int listeners = locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size();
		host.destroy();
		assertEquals(listeners - 1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		assertEquals(0, shadowOf((Application) context).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void usableHeightLeavesOutTheStatusBarAndTheTitleBar() {
		ActivityController<SecurityActivity> controller = Robolectric.buildActivity(SecurityActivity.class);
		// This theme has a title bar, so the content view's top must be above 0.
		controller.get().setTheme(android.R.style.Theme_DeviceDefault_Light);
		SecurityActivity screen = controller.setup().get();
		idle();
		DisplayMetrics metrics = new DisplayMetrics();
		screen.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int titleBar = screen.findViewById(android.R.id.content).getTop();
		assertTrue(titleBar > 0);
		// At xhdpi the status bar is 25 dp, 50 px.
		assertEquals(metrics.heightPixels - 50 - titleBar, screen.heightScreen);
	}
}

/*
 * Measures the screen once at startup, turns its width and usable height into a set of pixel sizes
 * stored in shared preferences, then hands over to TabHostActivity. onCreate calls init, which
 * reads the display metrics into the shared fields and posts MyAsyncTask to run after the first
 * layout. The task takes off the status bar and title bar heights from heightScreen, then calls
 * setPreferances. So every height-based value is derived from the reduced height, while
 * width-based values use the full display width. When the task ends, it starts the next activity
 * and closes this one.
 */
package com.gallavo.securityapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;

import com.ht.utility.SharePreferanceWrapperSingleton;

public class SecurityActivity extends Activity {

	/**
	 * Raw pixel heights that getStatusBarHeight returns for the low, medium and high density
	 * buckets.
	 */
	private final int LOW_DPI_STATUS_BAR_HEIGHT = 19;
	private final int MEDIUM_DPI_STATUS_BAR_HEIGHT = 25;
	private final int HIGH_DPI_STATUS_BAR_HEIGHT = 38;
	/**
	 * Set only in init; until then it is null, so getStatusBarHeight would throw inside its try
	 * and return 0.
	 */
	private DisplayMetrics metrics;

	/**
	 * heightScreen holds the full display height after init, and the usable height after
	 * doInBackground subtracts both bars.
	 */
	public int heightScreen, widthScreen;
	private int statusBarHeight, titleBarHeight;
	private SharePreferanceWrapperSingleton objSPS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		heightScreen = 0;
		init();

		
	}

	public void init() {
		try {
			// Fills the width and height fields in pixels before the task is posted; the task
			// reads them.
			Display display = getWindowManager().getDefaultDisplay();

			metrics = new DisplayMetrics();

			display.getMetrics(metrics);
			widthScreen = metrics.widthPixels;
			heightScreen = metrics.heightPixels;

			// Started after the first layout pass, so that the content view's top gives the title
			// bar's height.
			getWindow().getDecorView().post(new Runnable() {
				public void run() {
					new MyAsyncTask().execute();
				}
			});

		} catch (Exception e) {
			// If this catch is reached before the post call, MyAsyncTask never runs, so the
			// activity never moves on to TabHostActivity.
			e.printStackTrace();
		}

	}

	public int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			// Results are raw pixel heights per density bucket. Any density other than low, medium
			// or high, such as xhdpi, scales the medium value of 25 by the density, as the three
			// buckets do. If the switch throws, 0 is returned.
			switch (metrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				statusBarHeight = LOW_DPI_STATUS_BAR_HEIGHT;

				break;

			case DisplayMetrics.DENSITY_MEDIUM:
				statusBarHeight = MEDIUM_DPI_STATUS_BAR_HEIGHT;
				break;

			case DisplayMetrics.DENSITY_HIGH:
				statusBarHeight = HIGH_DPI_STATUS_BAR_HEIGHT;
				break;

			default:
				statusBarHeight = Math.round(MEDIUM_DPI_STATUS_BAR_HEIGHT * metrics.density);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * getTop gives the content view's offset within its parent; before the first layout pass this
	 * is 0.
	 */
	public int getTitleBarHeight() {
		return getWindow().findViewById(Window.ID_ANDROID_CONTENT)
				.getTop();
	}

	// Store Pixels to share preferences
	public void setPreferances() {

		// The wrapper is given the application context and an editor before any value is written.
		objSPS = SharePreferanceWrapperSingleton.getSingletonInstance();
		objSPS.setPref(getApplicationContext());
		objSPS.setEditor();
		objSPS.setValueToSharedPref("widthScreen", widthScreen);
		objSPS.setValueToSharedPref("heightScreen", heightScreen);

		// Each cast truncates toward zero. For example, a usable height of 700 gives btnHeight
		// (int)(56.0…) = 56 and btnHeight2 = 49.
		objSPS.setValueToSharedPref("btnHeight",
				(int) (heightScreen * 0.08));

		objSPS.setValueToSharedPref("btnHeight2",
				(int) (heightScreen * 0.07));

		objSPS.setValueToSharedPref("btnWidth",
				(int) (widthScreen * 0.4));

		objSPS.setValueToSharedPref("btnWidthHeader",
				(int) (widthScreen * 0.49));

		objSPS.setValueToSharedPref("etWidth",
				(int) (widthScreen * 0.85));

		objSPS.setValueToSharedPref("etHeight",
				(int) (heightScreen * 0.07));

		objSPS.setValueToSharedPref("popUpWidth",
				(int) (widthScreen * 0.45));

		objSPS.setValueToSharedPref("popUpHeight",
				(int) (heightScreen * 0.23));

		/*
		 * ************************** Header Several *********************
		 * **************
		 */

		objSPS.setValueToSharedPref("heightIconLogo",
				(int) (heightScreen * 0.05));

		objSPS.setValueToSharedPref("widthIconLogo",
				(int) (widthScreen * 0.1));

		objSPS.setValueToSharedPref(
				"heightMenuButton",
				(int) (heightScreen * 0.03));

		objSPS.setValueToSharedPref(
				"widthMenuButton",
				(int) (widthScreen * 0.07));

		objSPS.setValueToSharedPref("heightSearchButton",
				(int) (heightScreen * 0.035));

		objSPS.setValueToSharedPref("widthSearchButton",
				(int) (widthScreen * 0.05));

		objSPS.setValueToSharedPref("sizeAlertButton",
				(int) (widthScreen * 0.4));

		objSPS.setValueToSharedPref("headerHeight",
				(int) (heightScreen * 0.082));

		/*
		 * ************************** Tab Widget Several *********************
		 * **************
		 */

		objSPS.setValueToSharedPref("textTitleSize",
				(int) (heightScreen * 0.04));

		objSPS.setValueToSharedPref("heightTabwidget",
				(int) (heightScreen * 0.065));
		objSPS.setValueToSharedPref("viewHeight",
				(int) (heightScreen * 0.7));

		objSPS.setValueToSharedPref("heightTabWidgetBottom",
				(int) (heightScreen * 0.08));

		objSPS.setValueToSharedPref("widthTabWidgetBotton",
				(int) (widthScreen * 0.198));

		objSPS.setValueToSharedPref("widthTabWidgetBottomWeb",
				(int) (widthScreen * 0.2));

		/*
		 * ************************* Space Between Userfaces *****************
		 * ***********
		 */
		objSPS.setValueToSharedPref("textBodySize",
				(int) (heightScreen * 0.03));

		objSPS.setValueToSharedPref("marginLarge",
				(int) (heightScreen * 0.035));

		objSPS.setValueToSharedPref("marginMedium",
				(int) (heightScreen * 0.033));

		objSPS.setValueToSharedPref("paddingSize",
				(int) (widthScreen * 0.03));

		objSPS.setValueToSharedPref("paddingSizebtn",
				(int) (widthScreen * 0.04));

		// The cast happens before the multiply or divide, so truncation comes first. With width
		// 480, 480 × 0.04 = 19.2 becomes 19. That gives paddingSizeLarge 38, ExtraLarge 57, _Small
		// 19/2 = 9 and _Min 19/4 = 4.
		objSPS.setValueToSharedPref("paddingSizeLarge",
				(int) (widthScreen * 0.04) * 2);

		objSPS.setValueToSharedPref("paddingSizeExtraLarge",
				(int) (widthScreen * 0.04) * 3);

		objSPS.setValueToSharedPref("paddingSize_Small",
				(int) (widthScreen * 0.04) / 2);

		objSPS.setValueToSharedPref("paddingSize_Min",
				(int) (widthScreen * 0.04) / 4);

		objSPS.setValueToSharedPref("tabBarImgHeight",
				(int) (heightScreen * 0.05));

		/*
		 * ************************* Text Size ********************************
		 */
		objSPS.setValueToSharedPref("textSizeLarge",
				(int) (heightScreen * 0.05));

		objSPS.setValueToSharedPref("textSizeMedium",
				(int) (heightScreen * 0.03));

		objSPS.setValueToSharedPref("headingSize",
				(int) (heightScreen * 0.03));

		objSPS.setValueToSharedPref("textSizeSmall",
				(int) (heightScreen * 0.02));

		objSPS.setValueToSharedPref("textSizeSmall_Min",
				(int) (heightScreen * 0.015));

		/*
		 * ************************* Space Between Userfaces *****************
		 * ***********
		 */

		objSPS.setValueToSharedPref("heightContactRow",
				(int) (heightScreen * 0.08));

		objSPS.setValueToSharedPref("marginExtraLarge",
				(int) (heightScreen * 0.085));

		objSPS.setValueToSharedPref("margin",
				(int) (heightScreen * 0.017));

		objSPS.setValueToSharedPref("marginSmall",
				(int) (heightScreen * 0.008));

		objSPS.setValueToSharedPref("textSizeSmall_max",
				(int) (heightScreen * 0.025));

		objSPS.setValueToSharedPref("etAlertMsgHeight",
				(int) (heightScreen * 0.21));

	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread around doInBackground, which runs on a
	 * worker thread. The dialog therefore covers the whole measuring and storing step.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// If show throws, progressDialog stays null. The dismiss call then throws, but the
				// catch there still lets navigation go ahead.
				progressDialog = ProgressDialog.show(SecurityActivity.this,
						"Loading...", "Please Wait...", true);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Example: an hdpi display 800 pixels high with a 50-pixel title bar gives 800 −
				// 38 − 50 = 712 as heightScreen.
				statusBarHeight = getStatusBarHeight();
				titleBarHeight = getTitleBarHeight();
				// Usable height excludes the status bar and title bar
				heightScreen = heightScreen - statusBarHeight - titleBarHeight;

				// Called only after heightScreen is reduced, so the stored heights are fractions
				// of the usable area rather than of the whole display.
				setPreferances();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs even when doInBackground caught an exception, so the next screen may read
			// partial or missing preferences. finish removes this activity, so Back does not
			// return to it.
			Intent intent = new Intent(SecurityActivity.this,
					TabHostActivity.class);
			startActivity(intent);
			finish();
		}
	}

}

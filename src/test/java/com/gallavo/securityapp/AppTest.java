package com.gallavo.securityapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;


import com.ht.utility.MyLocationManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as its launcher does: SecurityActivity measures the screen, then TabHostActivity
 * opens with its five tabs.
 */
public abstract class AppTest {

	protected Context context = RuntimeEnvironment.getApplication();
	protected SharedPreferences pref = context.getSharedPreferences("MyPref", 0);
	protected SecurityActivity launcher;
	protected TabHostActivity tabs;

	@Before
	public void resetStatics() {
		MyLocationManager.MyLat = MyLocationManager.MyLong = 0;
		MyLocationManager.address = null;
		Common.IMAGEPATH = null;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	protected TabHostActivity launch() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		launcher = Robolectric.buildActivity(SecurityActivity.class, intent).setup().get();
		idle();
		tabs = Robolectric.buildActivity(TabHostActivity.class, shadowOf(launcher).getNextStartedActivity())
				.setup().get();
		idle();
		return tabs;
	}

	/** Stores a registered user, as the first-run dialog does. */
	protected void register() {
		pref.edit().putString("uname", "Ann").putString("unumber", "555")
				.putString("AlertMessage", "From Ann, I am in emergency please help me")
				.putString("NotifyMessage", "Ann added you").commit();
	}

	protected void contact(int slot, String name, String number, String email) {
		pref.edit().putString("contactName" + slot, name).putString("contactNumber" + slot, number)
				.putString("contactEmail" + slot, email).commit();
	}

	protected Activity tab(int index) {
		tabs.getTabHost().setCurrentTab(index);
		idle();
		return tabs.getLocalActivityManager().getActivity(tabs.getTabHost().getCurrentTabTag());
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}
}

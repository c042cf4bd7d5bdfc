package com.gallavo.securityapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.ht.utility.MyLocationManager;
import com.ht.utility.SharePreferanceWrapperSingleton;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts the app as its launcher does: SecurityActivity measures the screen, then TabHostActivity
 * opens with its five tabs.
 */
public abstract class AppTest {

	protected Context context = RuntimeEnvironment.getApplication();
	protected SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
	protected SecurityActivity launcher;
	protected ActivityController<TabHostActivity> host;
	protected TabHostActivity tabs;

	@Before
	public void resetStatics() {
		MyLocationManager.MyLat = MyLocationManager.MyLong = 0;
		MyLocationManager.address = null;
		Common.IMAGEPATH = null;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	protected void launch() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		launcher = Robolectric.buildActivity(SecurityActivity.class, intent).setup().get();
		idle();
		host = Robolectric.buildActivity(TabHostActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
		tabs = host.get();
		idle();
	}

	/** Stores a registered user, as the first-run dialog does. */
	protected void register() {
		pref.edit().putString("uname", "Ann").putString("unumber", "555")
				.putString("AlertMessage", "From Ann, I am in emergency please help me")
				.putString("NotifyMessage", "Ann added you").commit();
	}

	/** Stores an int setting through the app's own settings holder, as SettingActivity's Save does. */
	protected static void setting(String key, int value) {
		SharePreferanceWrapperSingleton settings = SharePreferanceWrapperSingleton.getSingletonInstance();
		settings.setEditor();
		settings.setValueToSharedPref(key, value);
	}

	protected void contact(int slot, String name, String number, String email) {
		pref.edit().putString("contactName" + slot, name).putString("contactNumber" + slot, number)
				.putString("contactEmail" + slot, email).commit();
	}

	/** Taps a tab as a user does and returns its screen, the group's child where it has one. */
	protected Activity tab(int index) {
		tabs.getTabWidget().getChildTabViewAt(index).performClick();
		idle();
		return screen();
	}

	/** Opens Home's contact LIST on the Alert tab and returns its list. */
	protected ListView contactList() {
		tab(2);
		HomeActivity.switchHeaderTab(Constants.HEADER_CONTACT_LIST);
		idle();
		return screen().findViewById(R.id.list_contact);
	}

	protected Activity screen() {
		Activity activity = tabs.getLocalActivityManager().getCurrentActivity();
		return activity instanceof ActivityGroup
				? ((ActivityGroup) activity).getLocalActivityManager().getCurrentActivity() : activity;
	}

	/** Hands a result to a tab's activity as the system does: to the parent, under the tab's id. */
	protected void result(String tabId, int requestCode, int resultCode, Intent data) {
		ReflectionHelpers.callInstanceMethod(tabs, "dispatchActivityResult",
				ClassParameter.from(String.class, tabId), ClassParameter.from(int.class, requestCode),
				ClassParameter.from(int.class, resultCode), ClassParameter.from(Intent.class, data),
				ClassParameter.from(ComponentCaller.class, null), ClassParameter.from(String.class, "ACTIVITY_RESULT"));
		idle();
	}

	protected static AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

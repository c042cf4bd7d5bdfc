package com.ht.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One holder of the app's int settings in shared preferences: the pixel sizes that
 * SecurityActivity measures, the siren delay and the alert toggle.
 */
public class SharePreferanceWrapperSingleton {

	private static SharePreferanceWrapperSingleton singletonInstance;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;

	public static SharePreferanceWrapperSingleton getSingletonInstance() {
		if (singletonInstance == null) {
			singletonInstance = new SharePreferanceWrapperSingleton();
		}
		return singletonInstance;
	}

	public void setPref(Context context) {
		pref = context.getSharedPreferences("SecurityPref", Context.MODE_PRIVATE);
	}

	public void setEditor() {
		editor = pref.edit();
	}

	/**
	 * Commits each value at once, since callers never commit themselves.
	 */
	public void setValueToSharedPref(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Returns 0 for a key that was never stored.
	 */
	public int getValueFromSharedPref(String key) {
		return pref.getInt(key, 0);
	}
}

package com.gallavo.securityapp;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Turns the mobile data connection on, so that the alert can reach the network.
 */
public class InternetControl {

	/**
	 * Callers do not catch, so a refusal by the platform is only logged here.
	 */
	public static void EnableInternet(Context context) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.setDataEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

package com.gallavo.securityapp;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.Window;

/**
 * A tab's ActivityGroup: it runs its screens as children through its LocalActivityManager and
 * shows the current child's window as its own content.
 */
public class TabGroupActivity extends ActivityGroup {

	public void startChildActivity(String Id, Intent intent) {
		Window window = getLocalActivityManager().startActivity(Id, intent);
		if (window != null) {
			setContentView(window.getDecorView());
		}
	}
}

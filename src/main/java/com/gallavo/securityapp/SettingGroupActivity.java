package com.gallavo.securityapp;

import android.content.Intent;
import android.os.Bundle;

public class SettingGroupActivity extends TabGroupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts SettingActivity as this tab's first child, under the id "SettingActivity".
		startChildActivity(Constants.SETTING_ACTIVITY, new Intent(SettingGroupActivity.this, SettingActivity.class));
	}
}

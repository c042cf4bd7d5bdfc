/*
 * Runs AddContactActivity as its child in a tab group. It passes activity results to that child,
 * because the child opens the contact picker through this parent.
 */
package com.gallavo.securityapp;

import android.content.Intent;
import android.os.Bundle;

public class AddContactGroupActivity extends TabGroupActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			startChildActivity("AddContactActivity", new Intent(this,
					AddContactActivity.class));

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The cast expects AddContactActivity, the one child started in onCreate, to be current.
		AddContactActivity  activity = (AddContactActivity)AddContactGroupActivity.this.getLocalActivityManager().getCurrentActivity();
		activity.onActivityResult(requestCode, resultCode, data);

	}



}

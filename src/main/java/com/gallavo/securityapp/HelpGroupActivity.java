/*
 * Hosts HelpActivity as the first child activity of this tab group, registered under the id
 * "HelpActivity".
 */
package com.gallavo.securityapp;

import android.content.Intent;
import android.os.Bundle;

public class HelpGroupActivity extends TabGroupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("HelpActivity", new Intent(HelpGroupActivity.this, HelpActivity.class));
	}
}

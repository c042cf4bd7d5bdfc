/*
 * Hosts MapActivity as the first child activity of this tab group, registered under the id
 * "MapActivity".
 */
package com.gallavo.securityapp;

import android.content.Intent;
import android.os.Bundle;

public class MapGroupActivity extends TabGroupActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("MapActivity", new Intent(MapGroupActivity.this, MapActivity.class));
	}

}

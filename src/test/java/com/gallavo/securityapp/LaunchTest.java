package com.gallavo.securityapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import com.ht.utility.SharePreferanceWrapperSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the start of the app. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

	@Test
	public void launcherStoresSizesAndOpensAlertTabWithFirstRunDialog() {
		launch();
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		assertTrue(launcher.isFinishing());
		SharePreferanceWrapperSingleton sizes = SharePreferanceWrapperSingleton.getSingletonInstance();
		assertEquals((int) (launcher.heightScreen * 0.08), sizes.getValueFromSharedPref("btnHeight"));
		assertEquals(2, tabs.getTabHost().getCurrentTab());
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
		assertTrue(latestDialog().isShowing());
	}
}

/*
 * Checks the siren button, the header buttons, the settings form and the help text across the
 * app's tabs, for a registered user with one contact set up through AppTest helpers. The siren
 * test reads each screen's private mediaPlayer field and moves the main looper's clock, so stops
 * the app schedules are tested without real waiting. The settings test saves the form three times,
 * with a bad email, an empty password and then valid values, and checks which preferences each
 * attempt writes.
 */
package com.gallavo.securityapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ht.utility.SharePreferanceWrapperSingleton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The siren, the header buttons, the settings and the help. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

	/** A registered user with one contact, whose siren duration was saved as 5 s. */
	private void registeredWithContact() {
		register();
		contact(1, "Bob", "111", "bob@example.com");
		launch();
		// The first siren test depends on this 5000 ms: still playing at 4.9 s and stopped by 5.1
		// s.
		setting("delaytime", 5000);
	}

	private static MediaPlayer siren(Activity screen) {
		// Reads the field by reflection, so renaming mediaPlayer in an activity breaks these tests
		// at run time.
		return ReflectionHelpers.getField(screen, "mediaPlayer");
	}

	@Test
	public void menuButtonPlaysTheSirenInALoopAtFullVolumeUntilTappedAgain() {
		// ShadowMediaPlayer rejects data sources it has no media info for, so every source is
		// given empty info to let the siren load and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		registeredWithContact();
		Activity help = tab(0);
		click(help, R.id.btnMenu);
		MediaPlayer timed = siren(help);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertTrue(timed.isPlaying());
		// 4900 ms plus these 200 ms crosses the 5000 ms delay, pinning the timed stop to within
		// 100 ms either side.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(timed.isPlaying());
		// Covers all five tabs, starting with tab 2.
		for (int index : new int[] { 2, 0, 1, 3, 4 }) {
			Activity screen = tab(index);
			AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
			// Lowered to 1 first, so the check below proves the button itself raised music volume
			// to the maximum.
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
			click(screen, R.id.btnMenu);
			MediaPlayer player = siren(screen);
			assertTrue(player.isPlaying());
			assertTrue(player.isLooping());
			assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
					audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			click(screen, R.id.btnMenu);
			assertFalse(player.isPlaying());
			// END means the player was released, not just paused.
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

			// Started again before the first timed stop is due, the siren runs its own full delay.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
			click(screen, R.id.btnMenu);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
			// Re-read because the released player cannot restart. At 3000 ms after the restart,
			// 6000 ms after the first start and past the 5000 ms delay, it must still be playing.
			assertTrue(siren(screen).isPlaying());
			click(screen, R.id.btnMenu);
		}
	}

	@Test
	public void headerButtonsSwitchToHomesAlertOrList() {
		registeredWithContact();
		// Tab 2 is left out because it is the tab both header buttons switch to.
		for (int index : new int[] { 0, 1, 3, 4 }) {
			click(tab(index), R.id.btnListHeader);
			assertEquals(2, tabs.getTabHost().getCurrentTab());
			// Inside tab 2 an inner TabHost shows the alert page at 0 and the list page at 1.
			assertEquals(1, ((android.widget.TabHost) screen().findViewById(R.id.tabhost)).getCurrentTab());
			click(tab(index), R.id.btnAlertHeader);
			assertEquals(2, tabs.getTabHost().getCurrentTab());
			assertEquals(0, ((android.widget.TabHost) screen().findViewById(R.id.tabhost)).getCurrentTab());
		}
	}

	@Test
	public void settingsSaveDelayToggleAndProfileAfterCheckingTheEmail() {
		register();
		contact(1, "Bob", "111", "bob@example.com");
		launch();
		Activity screen = tab(1);
		assertEquals("Ann", ((EditText) screen.findViewById(R.id.etName)).getText().toString());
		((Spinner) screen.findViewById(R.id.setting_sp_timeduration)).setSelection(7);
		((ToggleButton) screen.findViewById(R.id.setting_togglebtn_alertmsg)).setChecked(true);
		// Spinner selection is reported through posted work, so the looper is run before saving.
		idle();
		((EditText) screen.findViewById(R.id.etName)).setText("Bea");
		((EditText) screen.findViewById(R.id.etEmail)).setText("not-an-email");
		click(screen, R.id.btnSave);
		assertEquals("Please Enter Valid Email Address", shadowOf(latestAlert()).getMessage().toString());
		SharePreferanceWrapperSingleton settings = SharePreferanceWrapperSingleton.getSingletonInstance();
		// Though the email was rejected, selection 7 is already stored as 12000 ms and the toggle
		// as 1, so these are saved apart from the profile.
		assertEquals(12000, settings.getValueFromSharedPref("delaytime"));
		assertEquals(1, settings.getValueFromSharedPref("alaramManagerIsChecked"));

		((EditText) screen.findViewById(R.id.etEmail)).setText("bea@example.com");
		((EditText) screen.findViewById(R.id.etPassword)).setText("");
		click(screen, R.id.btnSave);
		assertEquals("Please Enter Password", shadowOf(latestAlert()).getMessage().toString());
		// The name is unchanged after either rejection, so the profile is written only when email
		// and password both pass.
		assertEquals("Ann", pref.getString("uname", ""));

		((EditText) screen.findViewById(R.id.etPassword)).setText("pw");
		click(screen, R.id.btnSave);
		assertEquals("Bea", pref.getString("uname", ""));
		assertEquals("bea@example.com", pref.getString("uemail", ""));
		// The alert message is rebuilt from the new name.
		assertEquals("From Bea, I am in emergency please help me", pref.getString("AlertMessage", ""));
	}

	@Test
	public void helpTabShowsTheScrollingHelpText() {
		registeredWithContact();
		TextView help = tab(0).findViewById(R.id.tvhelp);
		// Matches only a fragment, so edits elsewhere in the help text do not break it.
		assertTrue(help.getText().toString().contains("Home Screen: From Home screen"));
		assertTrue(help.getMovementMethod() instanceof ScrollingMovementMethod);
	}
}

/*
 * Shows a scrollable help text inside a tab, with header buttons that switch to tab 2 and choose a
 * header in HomeActivity. Every size, margin and text size comes from the shared-preference
 * singleton, which onCreate binds before setCenterLayout and setHeaderLayout read it. The header
 * menu button toggles a looping siren. Play starts it at maximum music volume and schedules
 * stopSoundRunnable on mSoundHanlder after the stored "delaytime". A second press posts the same
 * runnable to stop it at once. alaramFlag records whether the siren is on, so the button knows
 * which of the two to do.
 */
package com.gallavo.securityapp;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.utility.SharePreferanceWrapperSingleton;

/**
 * Also serves as the click listener for both header tab buttons.
 */
public class HelpActivity extends Activity implements View.OnClickListener {

	private SharePreferanceWrapperSingleton objSPS;
	private Activity activity;
	private MediaPlayer mediaPlayer;
	/**
	 * True from a successful Play until stopSoundRunnable runs; the menu button reads it to choose
	 * between starting and stopping.
	 */
	private boolean alaramFlag = false;
	/**
	 * Created in onCreate, so it runs posted work on the main thread, both the immediate and the
	 * timed stop.
	 */
	private Handler mSoundHanlder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_help);
		activity = this;
		objSPS = SharePreferanceWrapperSingleton.getSingletonInstance();
		// Must come before setCenterLayout, which reads every size from the preferences.
		objSPS.setPref(HelpActivity.this);
		mSoundHanlder = new Handler();
		setCenterLayout();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Resets the static selection held by HomeActivity each time this screen leaves the
		// foreground.
		HomeActivity.selectedContact = 0;
	}

	private void setCenterLayout() {

		TextView tvCopyrightMsg = (TextView) findViewById(R.id.tvCopyrightMsg);
		// Text sizes are read as raw pixels, because of COMPLEX_UNIT_PX.
		tvCopyrightMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textSizeSmall_Min"));
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"fonts/ARIAL.TTF");

		Button btnAlertHeader = (Button)findViewById(R.id.btnAlertHeader);
		btnAlertHeader.getLayoutParams().width=objSPS.getValueFromSharedPref("btnWidthHeader");
		btnAlertHeader.setTypeface(typeFace);
		btnAlertHeader.setOnClickListener(this);

		Button btnListHeader = (Button)findViewById(R.id.btnListHeader);
		btnListHeader.getLayoutParams().width=objSPS.getValueFromSharedPref("btnWidth");
		btnListHeader.setTypeface(typeFace);

		RelativeLayout relTabOuter=(RelativeLayout) findViewById(R.id.includeHeaderbtn);
		relTabOuter.getLayoutParams().height=objSPS.getValueFromSharedPref("heightTabwidget");

		btnAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textBodySize"));
		btnListHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textBodySize"));

		btnListHeader.setOnClickListener(this);

		Typeface.createFromAsset(getAssets(),"fonts/ARIAL.TTF");

		// The header is built after the tab buttons, so the header's menu button is wired during
		// onCreate.
		setHeaderLayout();

		RelativeLayout relAddContact = (RelativeLayout) findViewById(R.id.relAddContact);
		relAddContact.getLayoutParams().height=objSPS.getValueFromSharedPref("viewHeight");



	}

	private void setHeaderLayout() {
		RelativeLayout relHeader = (RelativeLayout) findViewById(R.id.relHeader);
		relHeader.getLayoutParams().height = objSPS.getValueFromSharedPref("headerHeight");
		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		// INVISIBLE still takes layout space, so the sizing below keeps the header's spacing even
		// though the logo isn't shown.
		imgLogo.setVisibility(View.INVISIBLE);
		imgLogo.getLayoutParams().height = objSPS.getValueFromSharedPref("widthIconLogo");
		imgLogo.getLayoutParams().width = objSPS.getValueFromSharedPref("widthIconLogo");
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgLogo.getLayoutParams();
		params.leftMargin = objSPS.getValueFromSharedPref("paddingSize_Small");
		imgLogo.setLayoutParams(params);
		Button btnAlaram = (Button) findViewById(R.id.btnMenu);
		btnAlaram.getLayoutParams().height = objSPS.getValueFromSharedPref("heightMenuButton");
		btnAlaram.getLayoutParams().width = objSPS.getValueFromSharedPref("widthMenuButton");
		RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) btnAlaram.getLayoutParams();
		param1.rightMargin = objSPS.getValueFromSharedPref("paddingSize");
		btnAlaram.setLayoutParams(param1);
		// Toggles the siren: it stops the sound when playing, otherwise it calls Play.
		btnAlaram.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(alaramFlag){
					// Stopping goes through the handler, the same way as the timed stop.
					mSoundHanlder.post(stopSoundRunnable);
				}else{
					Play();
				}

			}
		});

		TextView tvHelp = (TextView) findViewById(R.id.tvhelp);
		tvHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textSizeMedium"));
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tvHelp.getLayoutParams();
		// The top margin is extra-large plus large padding; with 30 and 20 pixels the text starts
		// 50 pixels down, with 20 on the left and right.
		param.setMargins(objSPS.getValueFromSharedPref("paddingSizeLarge"),objSPS.getValueFromSharedPref("paddingSizeExtraLarge")+objSPS.getValueFromSharedPref("paddingSizeLarge"), objSPS.getValueFromSharedPref("paddingSizeLarge"),
				0);
		tvHelp.setLayoutParams(param);
		// Lets the long help text scroll inside the TextView itself.
		tvHelp.setMovementMethod(new ScrollingMovementMethod());

		// Html.fromHtml turns the br tags into line breaks and the b tags into bold.
		tvHelp.setText(Html.fromHtml("This applicable is to provide the security of friends and family members. User will able to send alert to friends in case of danger. Users will be able to register 3 family members, as their emergency contacts. When in emergency situation, user will be able to press a button/icon, which will then send mail and an alert to 3 registered family members who will then know that their loved one is in danger and should be able to locate/trace their geo-location. Once person in emergency pushes the button/alert their contact(s), phone should take a picture of the surrounding (reasonable degree) and send along with geo-location etc. <br /><br />" +
				"Completed the set-up system will asked you to add your name and number first followed by the process to add your family or friend number into the system. You have to add minimum 1 and maximum 3 number into the list.<br /><br /><br />1. <b>Home Screen:</b> From Home screen User will able to send the alert message to 3 members and turn on the mobile network while the user presses the alert button. More options with this page is<br />" +
				"List of family members that user added in his list. <br /><br />2.<b> Add Contact Person:</b> From this page you can add 3 family members name and phone number. Please press add Contact Person icon on top bar to add new member from hear you have a option to add new one directly or add from your phone list. Similarly you can delete the list item from press icon at last (-). Also click the existing item to update it.<br /><br />3. <b>List view:</b> From this page user can view all the family members that they have added to send message at the time of danger. Similarly you can delete the list item from press icon at last (-). Also click the existing item to update it.<br /><br />4. <b>Setting Page:</b> This is to update the existing setting of the app. You have to add your name or number which will be send at the time of alert message. Having alert send button which will send alert on off followed by the alert sound time-line option from 5 to 15 seconds.<br /><br />5. <b>Map View: </b>This is to find out where you are and find out the location in map. From this you will easily identified your current location and near land mark if needed for help."));

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){

		case R.id.btnListHeader:
			TabHostActivity.switchTab(2,activity);
			HomeActivity.switchHeaderTab(Constants.HEADER_CONTACT_LIST);
			break;
		case R.id.btnAlertHeader:
			TabHostActivity.switchTab(2,activity);
			HomeActivity.switchHeaderTab(Constants.HEADER_ALERT);

			break;
		}
	}
	/**
	 * Stops and releases the player if there is one. Nulling it and clearing the flag means a
	 * repeated run does nothing harmful and the next press plays again.
	 */
	Runnable stopSoundRunnable = new Runnable() {
		public void run() {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			mediaPlayer = null;
			alaramFlag = false;
		}
	};

	/**
	 * Opens the bundled sound asset, plays it looped at full music-stream volume, and arms a timed
	 * stop. If any step throws, the trace is printed and alaramFlag is left false when the throw
	 * came before it was set.
	 */
	public void Play() {

		try {
			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Flags 0 set the volume without showing the system volume UI.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			AssetFileDescriptor afd = getAssets().openFd("BOMB_SIREN-BOMB_SIREN-247265934.mp3");
			long start = afd.getStartOffset();
			long length = afd.getLength();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Offset and length limit playback to this asset's bytes inside the APK.
			mediaPlayer.setDataSource(afd.getFileDescriptor(), start, length);
			afd.close();
			// prepare is synchronous, so start follows only once the player is ready.
			mediaPlayer.prepare();
			mediaPlayer.start();
			// Looping keeps the sound going until stopSoundRunnable ends it.
			mediaPlayer.setLooping(true);
			alaramFlag = true;
			// The delay is in milliseconds. A timed stop left from an earlier play would cut this
			// one short.
			mSoundHanlder.removeCallbacks(stopSoundRunnable);
			// For example, a stored value of 10000 stops the siren after ten seconds.
			mSoundHanlder.postDelayed(stopSoundRunnable, objSPS.getValueFromSharedPref("delaytime"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Edits and saves one of up to three contacts (name, number, email) in HomeActivity.pref, under
 * keys that end in the slot number 1 to 3. The shared static HomeActivity.selectedContact picks
 * the slot: when it is above 0 onResume loads that slot and a save overwrites it, and at 0 a save
 * takes the next slot by count. onPause sets it back to 0. Every view is sized from pixel ints in
 * the preference singleton, and dialogs and the contact picker go through the parent activity that
 * hosts this screen. A changed number triggers an SMS, and the header button starts or stops a
 * looping siren that also stops itself after DELAY_TIME.
 */
package com.gallavo.securityapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.ht.utility.SharePreferanceWrapperSingleton;

public class AddContactActivity extends Activity implements OnClickListener {

	/**
	 * One builder field shared by every dialog; each dialog path assigns a fresh builder before
	 * showing it.
	 */
	private AlertDialog.Builder alertDialog;
	private EditText etName, etNumber, etEmail;
	private Activity activity;

	/**
	 * Request code sent with the picker intent; onActivityResult acts only on this value once the
	 * host group activity passes the result back.
	 */
	private int RQS_PICK_CONTACT = 1;
	/**
	 * Inclusive limit on the trimmed number's length: 15 characters pass and 16 are rejected. No
	 * digit or lower-bound check is made.
	 */
	private int MAXNUMBERLENGTH = 15;
	/**
	 * Number of contact slots, so keys run from contactName1 to contactName3.
	 */
	private int MAXCONTACT = 3;
	private SharePreferanceWrapperSingleton objSPS;
	/**
	 * Created on the UI thread in onCreate and carries the delayed stopSoundRunnable.
	 */
	private Handler mSoundHanlder;
	/**
	 * True while the siren plays, which makes the header button stop it rather than start it.
	 */
	private boolean alaramFlag = false;
	/**
	 * Set by Play and set back to null by stopSoundRunnable.
	 */
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_addcontact);

		activity = this;
		objSPS = SharePreferanceWrapperSingleton.getSingletonInstance();
		// The singleton needs this context before setCenterLayout reads any size from it.
		objSPS.setPref(this);
		mSoundHanlder = new Handler();
		etName = (EditText) findViewById(R.id.etName);
		etNumber = (EditText) findViewById(R.id.etNumber);
		etEmail = (EditText) findViewById(R.id.etEmail);

		// Must run after the three EditText fields are assigned, because it sizes and pads them.
		setCenterLayout();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving this screen, including for the contact picker, drops the edit selection, so the
		// next save adds a contact unless selectedContact is set again first.
		HomeActivity.selectedContact = 0;

	}

	/**
	 * Copies slot selectedContact into the fields, e.g. 2 reads contactNumber2, contactName2 and
	 * contactEmail2. A field whose key is missing reads the default "null" and keeps its current
	 * text.
	 */
	private void getValueFromPref() {
		if (HomeActivity.selectedContact > 0) {
			String number = HomeActivity.pref.getString(
					"contactNumber" + HomeActivity.selectedContact, "null");
			// The check ignores case, so a stored value of "NULL" is also treated as absent.
			if (!number.equalsIgnoreCase("null")) {
				etNumber.setText(number);
			}

			String name = HomeActivity.pref.getString("contactName"
					+ HomeActivity.selectedContact, "null");

			if (!name.equalsIgnoreCase("null")) {
				etName.setText(name);

			}
			String email = HomeActivity.pref.getString("contactEmail"
					+ HomeActivity.selectedContact, "null");

			if (!email.equalsIgnoreCase("null")) {
				etEmail.setText(email);

			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After the contact picker returns, onPause has already set selectedContact to 0, so this
		// loads nothing and the picked name and number stay in the fields.
		getValueFromPref();
		
	}

	/**
	 * Gives each view its width, height, padding, margins and text size from objSPS values, then
	 * attaches the click listeners for the header, add, save and reset buttons.
	 */
	private void setCenterLayout() {
		TextView tvCopyrightMsg = (TextView) findViewById(R.id.tvCopyrightMsg);

		// Sizes are stored as int pixels in shared preferences, and a missing value reads as 0.
		tvCopyrightMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				objSPS
						.getValueFromSharedPref(Constants.TEXT_SIZE_SMALL_MIN));

		//Setting font to Buttons
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/ARIAL.TTF");
		Button btnAlertHeader = (Button) findViewById(R.id.btnAlertHeader);
		btnAlertHeader.getLayoutParams().width = objSPS.getValueFromSharedPref(Constants.BTN_WIDTH_HEADER);
		btnAlertHeader.setTypeface(typeFace);
		// Both header buttons are handled by this class's onClick(View) switch.
		btnAlertHeader.setOnClickListener(this);
		
		
		Button btnListHeader = (Button) findViewById(R.id.btnListHeader);
		btnListHeader.getLayoutParams().width = objSPS.getValueFromSharedPref(Constants.BTN_WIDTH);
		btnListHeader.setTypeface(typeFace);
		
		RelativeLayout relTabOuter = (RelativeLayout) findViewById(R.id.includeHeaderbtn);
		relTabOuter.getLayoutParams().height = objSPS.getValueFromSharedPref(Constants.HEIGHT_TABWIDGET);
		
		btnAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX,  objSPS.getValueFromSharedPref(Constants.TEXT_BODY_SIZE));
		btnListHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX,  objSPS.getValueFromSharedPref(Constants.TEXT_BODY_SIZE));
		btnListHeader.setOnClickListener(this);
		
		final Typeface typfaceTV = Typeface.createFromAsset(getAssets(), "fonts/ARIAL.TTF");

		setHeaderLayout();

		RelativeLayout relAddContact = (RelativeLayout) findViewById(R.id.relAddContact);

		relAddContact.getLayoutParams().height = objSPS
				.getValueFromSharedPref(Constants.VIEW_HEIGHT);

		Button btnAddContact = (Button) findViewById(R.id.btnAddContact);
		btnAddContact.getLayoutParams().height = objSPS
				.getValueFromSharedPref(Constants.BTN_HEIGHT);
		// Width also uses BTN_HEIGHT, so the add button is square.
		btnAddContact.getLayoutParams().width = objSPS
				.getValueFromSharedPref(Constants.BTN_HEIGHT);

		RelativeLayout.LayoutParams paramBtn = (RelativeLayout.LayoutParams) btnAddContact
				.getLayoutParams();

		// setMargins takes left, top, right and bottom, so this sets a PADDING_SIZE_BTN top margin
		// and a PADDING_SIZE right margin.
		paramBtn.setMargins(
				0,
				objSPS
						.getValueFromSharedPref(Constants.PADDING_SIZE_BTN), objSPS
						.getValueFromSharedPref(Constants.PADDING_SIZE), 0);

		btnAddContact.setLayoutParams(paramBtn);

		btnAddContact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Built on the parent, the tab group that hosts this screen, and not on this
				// activity.
				alertDialog = new AlertDialog.Builder(activity.getParent());

				alertDialog
						.setMessage("Do you want to add contact from phone list ?")
						.setTitle("Insert")
						.setCancelable(true)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										Intent intent = new Intent(
												Intent.ACTION_GET_CONTENT);
										// Asks for a phone-number item, so the returned URI points
										// at a row that has the NUMBER and DISPLAY_NAME columns
										// read in onActivityResult.
										intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

										// Started from the parent, so the result reaches
										// AddContactGroupActivity.onActivityResult, which passes
										// it on to this activity.
										activity.getParent()
												.startActivityForResult(
														intent,
														RQS_PICK_CONTACT);

									}
								});

				alertDialog.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.cancel();
							}
						});

				alertDialog.show();
			}
		});

		etName.getLayoutParams().width = objSPS
				.getValueFromSharedPref(Constants.ET_WIDTH);
		etName.getLayoutParams().height = objSPS
				.getValueFromSharedPref(Constants.ET_HEIGHT);

		etName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				objSPS
						.getValueFromSharedPref(Constants.TEXT_SIZE_MEDIUM));

		// Left padding is three times the right, e.g. a PADDING_SIZE of 5 gives 15 left and 5
		// right.
		etName.setPadding(
				3 * objSPS
						.getValueFromSharedPref(Constants.PADDING_SIZE), 0,
				objSPS.getValueFromSharedPref(Constants.PADDING_SIZE),
				0);

		RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) etName
				.getLayoutParams();

		nameParams
				.setMargins(
						0,
						objSPS
								.getValueFromSharedPref(Constants.PADDING_SIZE_EXTRALARGE),
						0, 0);

		etName.setLayoutParams(nameParams);

		etNumber.getLayoutParams().width = objSPS
				.getValueFromSharedPref(Constants.ET_WIDTH);
		etNumber.getLayoutParams().height = objSPS
				.getValueFromSharedPref(Constants.ET_HEIGHT);

		etNumber.setPadding(3 * objSPS
				.getValueFromSharedPref(Constants.PADDING_SIZE), 0,

		objSPS.getValueFromSharedPref(Constants.PADDING_SIZE), 0);

		etNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				objSPS
						.getValueFromSharedPref(Constants.TEXT_SIZE_MEDIUM));

		RelativeLayout.LayoutParams numberParams = (RelativeLayout.LayoutParams) etNumber
				.getLayoutParams();

		numberParams.setMargins(0, objSPS
				.getValueFromSharedPref(Constants.PADDING_SIZE_LARGE), 0, 0);

		etNumber.setLayoutParams(numberParams);
		
		etEmail.getLayoutParams().width = objSPS
				.getValueFromSharedPref(Constants.ET_WIDTH);
		etEmail.getLayoutParams().height = objSPS
				.getValueFromSharedPref(Constants.ET_HEIGHT);

		etEmail.setPadding(3 * objSPS
				.getValueFromSharedPref(Constants.PADDING_SIZE), 0,

		objSPS.getValueFromSharedPref(Constants.PADDING_SIZE), 0);

		etEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				objSPS
						.getValueFromSharedPref(Constants.TEXT_SIZE_MEDIUM));

		RelativeLayout.LayoutParams emailParams = (RelativeLayout.LayoutParams) etEmail
				.getLayoutParams();

		emailParams.setMargins(0, objSPS
				.getValueFromSharedPref(Constants.PADDING_SIZE_LARGE), 0, 0);

		etEmail.setLayoutParams(emailParams);
		

		Button btnReset = (Button) findViewById(R.id.btnReset);
		// 70% of BTN_WIDTH cut to an int, e.g. 200 gives 140. The save button uses the same width.
		btnReset.getLayoutParams().width = (int) (objSPS
				.getValueFromSharedPref(Constants.BTN_WIDTH) * 0.7);
		btnReset.getLayoutParams().height = objSPS
				.getValueFromSharedPref(Constants.BTN_HEIGHT2);

		RelativeLayout.LayoutParams resetParams = (RelativeLayout.LayoutParams) btnReset
				.getLayoutParams();

		// Margins are left 4x and top 3x PADDING_SIZE_BTN; the save button mirrors this with 4x on
		// the right.
		resetParams
				.setMargins(objSPS
						.getValueFromSharedPref(Constants.PADDING_SIZE_BTN) * 4,
						objSPS
								.getValueFromSharedPref(Constants.PADDING_SIZE_BTN) * 3,
						0, 0);

		btnReset.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				objSPS
						.getValueFromSharedPref(Constants.TEXT_SIZE_SMALL));

		btnReset.setLayoutParams(resetParams);

		Button btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.getLayoutParams().width = (int) (objSPS
				.getValueFromSharedPref(Constants.BTN_WIDTH) * 0.7);
		btnSave.getLayoutParams().height = objSPS
				.getValueFromSharedPref(Constants.BTN_HEIGHT2);

		RelativeLayout.LayoutParams saveParams = (RelativeLayout.LayoutParams) btnSave
				.getLayoutParams();

		saveParams
				.setMargins(
						0,
						objSPS
								.getValueFromSharedPref(Constants.PADDING_SIZE_BTN) * 3,
						objSPS
								.getValueFromSharedPref(Constants.PADDING_SIZE_BTN) * 4,
						0);

		btnSave.setLayoutParams(saveParams);
		btnSave.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				objSPS
						.getValueFromSharedPref(Constants.TEXT_SIZE_SMALL));

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkValidation();
			}
		});
		
		btnReset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Reset only clears the fields and leaves stored preferences unchanged.
				etName.setText("");
				etNumber.setText("");
				etEmail.setText("");
				
			}
		});
	}

	/**
	 * Requires all three fields to be non-blank after trimming, then checks the number's length,
	 * then picks a slot and writes it. Each failed check shows its own dialog and leaves the
	 * fields as they are.
	 */
	private void checkValidation() {
		if (!etName.getText().toString().trim().equalsIgnoreCase("")
				&& !etNumber.getText().toString().trim().equalsIgnoreCase("")
				&& !etEmail.getText().toString().trim().equalsIgnoreCase(""))

		{

			if (etNumber.getText().toString().trim().length() <= MAXNUMBERLENGTH) {

				String contacktNumber;
				String contacktName;
				String contacktEmail;
				int noOfContacts;
				SharedPreferences.Editor editor;

				// Rebuilt from preferences on every save, so its size is the count of slots that
				// hold a number.
				HomeActivity.MobNumber.clear();

				// The count includes only filled slots; below it is used as the index of the next
				// slot.
				for (int i = 1; i <= MAXCONTACT; i++) {

					String number = HomeActivity.pref.getString(
							"contactNumber" + i, "null");
					if (!number.equalsIgnoreCase("null")) {

						HomeActivity.MobNumber.add(number);
					}

				}

				// Overwrite the selected contact's slot, otherwise use the next free one
				if (HomeActivity.selectedContact > 0) {

					// Edit case: selectedContact 2 gives 1, so the keys below get suffix 2.
					noOfContacts = HomeActivity.selectedContact - 1;
				} else {
					// Add case: two stored numbers give 2, which writes slot 3. Three give 3,
					// which reaches the full-list dialog.
					noOfContacts = HomeActivity.MobNumber.size();
				}

				// With selectedContact from 1 to 3 the edit case gives at most 2, so only an add
				// into a full list gets here.
				if (noOfContacts >= MAXCONTACT) {
					showDialog_AddContactListConfirmation();
				} else {

					contacktName = "contactName" + (noOfContacts + 1);
					contacktNumber = "contactNumber" + (noOfContacts + 1);
					contacktEmail = "contactEmail" + (noOfContacts + 1);

					editor = HomeActivity.pref.edit();

					// Read before writing so the number can be compared after commit. Saving into
					// an empty slot reads "null" here, so it always counts as a change.
					String previousNumber = HomeActivity.pref.getString(contacktNumber,
							"null");
					
					editor.putString(contacktName, etName.getText().toString()
							.trim());
					editor.putString(contacktNumber, etNumber.getText()
							.toString().trim());
					editor.putString(contacktEmail, etEmail.getText()
							.toString().trim());

					// commit writes synchronously, so the read-back below sees the new value.
					editor.commit();

					
					String updatedNumber = HomeActivity.pref.getString(contacktNumber,
							"null");
					
					// Notify the contact by SMS only when its number changed
					if (!previousNumber.equalsIgnoreCase(updatedNumber)) {
						// The message text comes from the NotifyMessage preference, or is empty
						// when that key is not set.
						MultipleSMS(etNumber.getText().toString().trim(), HomeActivity.pref.getString(
								"NotifyMessage", ""));
					}
					
					// The Ok button of this dialog also switches tabs.
					showConfirmationAdded();
				}
				// Fields are cleared after a save and after the full-list dialog, but not on the
				// two invalid-input branches below.
				etName.setText("");
				etNumber.setText("");
				etEmail.setText("");
			} else {
				alertDialog = new AlertDialog.Builder(activity.getParent());

				alertDialog
						.setMessage("You Should Enter Valid Number")
						.setTitle("Number invalid")
						.setCancelable(true)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int id) {

										dialog.cancel();
									}
								});

				alertDialog.show();
			}

		} else {
			alertDialog = new AlertDialog.Builder(activity.getParent());

			alertDialog
					.setMessage("Please Enter Name, Number and Email")
					.setTitle("Insert")
					.setCancelable(true)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.cancel();
								}
							});

			alertDialog.show();

		}
	}

	/**
	 * Confirms a save; pressing Ok closes the dialog and tells TabHostActivity to switch to tab 3.
	 */
	private void showConfirmationAdded() {
		alertDialog=null;
		alertDialog = new AlertDialog.Builder(activity.getParent());

		alertDialog
				.setMessage(
						"Contact Added Successfully")
				.setTitle("Successfull")
				.setCancelable(true)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();
								TabHostActivity.switchTab(3, activity);
								
							}
						});

		alertDialog.show();
	}

	/**
	 * Sizes the header bar, the logo and the btnMenu button, and wires btnMenu as the siren
	 * toggle.
	 */
	private void setHeaderLayout() {
		RelativeLayout relHeader = (RelativeLayout) findViewById(R.id.relHeader);

		relHeader.getLayoutParams().height = objSPS
				.getValueFromSharedPref(Constants.HEADER_HEIGHT);

		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		// INVISIBLE, not GONE, so the logo still takes its sized space in the header layout.
		imgLogo.setVisibility(View.INVISIBLE);

		imgLogo.getLayoutParams().height = objSPS
				.getValueFromSharedPref(Constants.WIDTH_ICON_LOGO);
		imgLogo.getLayoutParams().width = objSPS
				.getValueFromSharedPref(Constants.WIDTH_ICON_LOGO);

		LayoutParams params = (LayoutParams) imgLogo.getLayoutParams();
		params.leftMargin = objSPS
				.getValueFromSharedPref(Constants.PADDING_SIZE_SMALL);

		imgLogo.setLayoutParams(params);

		Button btnAlaram = (Button) findViewById(R.id.btnMenu);
		btnAlaram.getLayoutParams().height = objSPS
				.getValueFromSharedPref(Constants.HEIGHT_MENU_BUTTON);
		btnAlaram.getLayoutParams().width = objSPS
				.getValueFromSharedPref(Constants.WIDTH_MENU_BUTTON);

		LayoutParams menuParams = (LayoutParams) btnAlaram.getLayoutParams();
		menuParams.rightMargin = objSPS
				.getValueFromSharedPref(Constants.PADDING_SIZE);

		btnAlaram.setLayoutParams(menuParams);

		btnAlaram.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the siren on and off
				if (alaramFlag) {
					// The stop is posted to the handler and runs on a later message-loop pass, not
					// inside this click.
					mSoundHanlder.post(stopSoundRunnable);
				} else {
					Play();
				}
			}
		});

	}

	/**
	 * Sends one text message to one number. Its sent and delivered PendingIntents broadcast
	 * SMS_SENT and SMS_DELIVERED, and no receiver for them is registered in this class.
	 */
	private void MultipleSMS(String phoneNumber, String message) {

		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";

		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(
				SENT), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
				new Intent(DELIVERED), 0);

		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);

	}

	@Override
	public void onClick(View v) {
		// Only the two header button ids are handled; any other view id falls through the switch.
		int id = v.getId();
		switch (id) {
		case R.id.btnAlertHeader:
			// Both header buttons switch to tab 2, then tell HomeActivity which header tab to
			// show.
			TabHostActivity.switchTab(
					2, activity);
			HomeActivity.switchHeaderTab(Constants.HEADER_ALERT);

			break;
		case R.id.btnListHeader:
			TabHostActivity.switchTab(
					2, activity);
			HomeActivity.switchHeaderTab(Constants.HEADER_CONTACT_LIST);

			break;

		}

	}

	/**
	 * Reached through AddContactGroupActivity, which passes the result on. Reads the first row of
	 * the picked phone item and fills only name and number, so email is left as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RQS_PICK_CONTACT) {
			if (resultCode == RESULT_OK) {
				Uri returnUri = data.getData();
				// managedQuery ties the cursor to this activity's lifecycle, so it is not closed
				// here.
				Cursor cursor = managedQuery(returnUri, null, null, null, null);
				cursor.moveToFirst();

				String number = cursor.getString(cursor
						.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));

				String name = cursor
						.getString(cursor
								.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

				etName.setText(name);
				etNumber.setText(number);
			}
		}
	}

	/**
	 * Shown when all MAXCONTACT slots are filled and a new contact is being added.
	 */
	private void showDialog_AddContactListConfirmation() {
		alertDialog = new AlertDialog.Builder(activity.getParent());

		alertDialog
				.setMessage(
						"Minimum 1 maximum 3 numbers can save in contact list")
				.setTitle("Add contact")
				.setCancelable(true)
				.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				});

		alertDialog.show();
	}

	/**
	 * Stops and releases any player, then clears the reference and the flag so the next button
	 * press calls Play. When the player is already null it still resets the flag.
	 */
	Runnable stopSoundRunnable = new Runnable() {

		@Override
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
	 * Raises the music stream to its maximum, plays the siren asset on a loop and schedules
	 * stopSoundRunnable after DELAY_TIME milliseconds. Any exception is printed and ignored; a
	 * failure before the flag is set leaves alaramFlag false.
	 */
	public void Play() {
		try {

			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Sets the device-wide music volume with no flags, so no volume UI appears. Stopping
			// the siren does not lower it again.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					mAudioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

			AssetFileDescriptor afd = getAssets().openFd(
					"BOMB_SIREN-BOMB_SIREN-247265934.mp3");

			long start = afd.getStartOffset();
			// The asset's length is what setDataSource expects after the start offset inside the
			// APK.
			long length = afd.getLength();

			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			mediaPlayer.setDataSource(afd.getFileDescriptor(), start, length);
			afd.close();

			// prepare is synchronous and blocks the UI thread until the player is ready.
			mediaPlayer.prepare();

			mediaPlayer.start();

			// Looping keeps the siren playing until stopSoundRunnable stops it.
			mediaPlayer.setLooping(true);
			alaramFlag = true;

			// A timed stop left from an earlier play would cut this one short.
			mSoundHanlder.removeCallbacks(stopSoundRunnable);
			// e.g. a DELAY_TIME of 30000 stops the siren after 30 seconds. A value of 0 posts the
			// stop right away.
			mSoundHanlder.postDelayed(stopSoundRunnable,
					objSPS.getValueFromSharedPref(Constants.DELAY_TIME));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Runs the home screen of a personal alert app: on first launch it collects the user's name and
 * number, and afterwards it shows an ALERT tab and a LIST tab of up to three emergency contacts.
 * Contacts live in SharedPreferences under the numbered keys contactName1..3, contactNumber1..3
 * and contactEmail1..3, and the string "null" marks an empty slot. Pressing the alert button texts
 * every stored number through MultipleSMS and then starts TakePicture for a result.
 * onActivityResult then emails the same message, with Common.IMAGEPATH attached, from a background
 * thread. A header button toggles a looping siren that a Handler stops after a delay stored in
 * preferences.
 */
package com.gallavo.securityapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.ht.utility.MyLocationManager;
import com.ht.utility.SharePreferanceWrapperSingleton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class HomeActivity extends Activity implements
		TabHost.TabContentFactory, OnItemClickListener, OnClickListener {

	/**
	 * Static so that switchHeaderTab can reach the tab host without an instance; it stays null
	 * until setHeaderLayout runs.
	 */
	private static TabHost tabHost;
	/**
	 * Only set once createTabContent builds the LIST tab, so showContactList checks it for null
	 * before use.
	 */
	private ListView listContact;
	private Context context;
	private Activity activity;

	private AlertDialog.Builder alertDialog;

	private Dialog dialog;

	/**
	 * Longest number accepted at setup, counted after trim: a 16-character entry is rejected and a
	 * 15-character one is saved.
	 */
	private int MAXNUMBERLENGTH = 15;
	/**
	 * Number of contact slots; every loop over the preference keys runs i from 1 to this value, so
	 * the keys are 1-based.
	 */
	private int MAXCONTACT = 3;
	/**
	 * Deleting is refused while the list holds this many contacts or fewer, so at least one always
	 * remains.
	 */
	private int MINCONTACT = 1;
	/**
	 * Read throughout without being assigned in this class, so it must already hold a
	 * SharedPreferences instance before onCreate runs.
	 */
	public static SharedPreferences pref = null;
	/**
	 * True while the siren plays; the header button uses it to choose between stopping and
	 * starting.
	 */
	private boolean alaramFlag = false;
	private MediaPlayer mediaPlayer;
	private Handler mSoundHanlder;
	private EditText etName;
	private EditText etNumber;
	private EditText etEmail;
	private EditText etPassword;
	/**
	 * 1-based slot of the contact tapped in the list, or 0 after onResume.
	 */
	public static int selectedContact;
	private Typeface typeFace;
	private SharePreferanceWrapperSingleton objSPS;
	/**
	 * Rebuilt from the contactNumber keys before each batch of texts.
	 */
	public static ArrayList<String> MobNumber = new ArrayList<String>();
	/**
	 * Filled and then cleared inside sendMail's thread on every send.
	 */
	public static ArrayList<String> EMAILADDRESS = new ArrayList<String>();
	/**
	 * Static, so photo file names keep counting up across instances of this activity within one
	 * process.
	 */
	public static int count = 0;
	static final int CUSTOM_DIALOG_ID = 0;
	static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1;
	static TextView imageDetails = null;
	public static ImageView showImg = null;
	/**
	 * Request code shared by the TakePicture launch and the camera intent; onActivityResult only
	 * acts on this code.
	 */
	int TAKE_PHOTO_CODE = 0;
	/**
	 * email1 to email3 hold the first three contact addresses and are written by sendMail's worker
	 * thread.
	 */
	String file, email1, email2, email3;
	Uri imageUri = null;
	HomeActivity CameraActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home);
		// Sets the instance references before anything that needs them: dialogs use activity, and
		// list and toast code use context.
		CameraActivity = this;
		this.activity = this;
		this.context = this;
		objSPS = SharePreferanceWrapperSingleton.getSingletonInstance();
		objSPS.setPref(context);
		// Every dialog here is built on getParent(), so this activity is expected to run embedded
		// inside a parent activity.
		dialog = new Dialog(activity.getParent());
		mSoundHanlder = new Handler();
		setHeaderLayout();
		// Runs after setHeaderLayout, so the setup dialog appears over a fully built home screen.
		getUserDetail();
		// No reference is kept; MultipleSMS and onActivityResult later read its static address,
		// MyLat and MyLong fields.
		new MyLocationManager(context);

	}

	/**
	 * First-run setup, shown only while the "uname" preference is missing or holds "null"; the
	 * dialog can't be cancelled, so it stays until valid input is saved.
	 */
	private void getUserDetail() {
		if (pref.getString("uname", "null").equalsIgnoreCase("null")) {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setCancelable(false);
			dialog.setContentView(R.layout.custom_dialog);
			etName = (EditText) dialog.findViewById(R.id.etName);
			etNumber = (EditText) dialog.findViewById(R.id.etNumber);
			etEmail = (EditText) dialog.findViewById(R.id.etEmail);
			etPassword = (EditText) dialog.findViewById(R.id.etPassword);
			ImageView imgDialog = (ImageView) dialog.findViewById(R.id.imgDialog);
			
			// Text sizes and widths come as pixel values from the shared preference wrapper, so
			// the form scales the same way the rest of the screen does.
			etName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					objSPS.getValueFromSharedPref("textSizeMedium"));
			etNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					objSPS.getValueFromSharedPref("textSizeMedium"));
			etEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					objSPS.getValueFromSharedPref("textSizeMedium"));
			etPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					objSPS.getValueFromSharedPref("textSizeMedium"));
			
			etName.getLayoutParams().width=objSPS.getValueFromSharedPref("etWidth");
			etNumber.getLayoutParams().width=objSPS.getValueFromSharedPref("etWidth");
			etEmail.getLayoutParams().width=objSPS.getValueFromSharedPref("etWidth");
			etPassword.getLayoutParams().width=objSPS.getValueFromSharedPref("etWidth");
			imgDialog.getLayoutParams().width=objSPS.getValueFromSharedPref("etWidth");
			
			dialog.show();
			// Shown after the form dialog, so this warning appears on top of it.
			showDialogComman("Please Enter your Name and Number", "Warning");
			Button btnDiologSave = (Button) dialog
					.findViewById(R.id.btnDiologSave);
			btnDiologSave.getLayoutParams().height=objSPS.getValueFromSharedPref("btnHeight");
			btnDiologSave.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					objSPS.getValueFromSharedPref("textSizeMedium"));
			btnDiologSave.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Name and number must be non-empty after trimming; email and password may be
					// left empty.
					if (!etName.getText().toString().trim()
							.equalsIgnoreCase("")
							&& !etNumber.getText().toString().trim()
									.equalsIgnoreCase("")) {
						if (etNumber.getText().toString().trim().length() > MAXNUMBERLENGTH) {
							showDialogComman(
									"You Should Enter Valid Number",
									"Invalid number");
						}
						else {
							String uname = etName.getText().toString().trim();
							String unumber = etNumber.getText().toString()
									.trim();
							String uemail = etEmail.getText().toString().trim();
							String upassword = etPassword.getText().toString()
									.trim();
							Editor editor = pref.edit();
							editor.putString("uname", uname);
							editor.putString("unumber", unumber);
							editor.putString("uemail", uemail);
							editor.putString("upassword", upassword);
							editor.putString("NotifyMessage", uname
									+ " Added you in All Stars Defense! App "
									+ uname
									+ " will ask you to assist at the time of emergency");
							editor.putString("AlertMessage", "From " + uname
									+ ", I am in emergency please help me");
							editor.commit();
							// The form closes only on a successful save; both failure branches
							// leave it open behind their warning.
							dialog.dismiss();
							alertDialog = new AlertDialog.Builder(activity
									.getParent());
							alertDialog
									.setMessage(
											"Please add contact person to complete the setup")
									.setTitle(
											"You have added your name and number.")
									.setCancelable(true)

									.setNegativeButton("Ok",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
													// Sends the user to tab index 3 of TabHostActivity
													// once the prompt is dismissed.
													TabHostActivity.switchTab(3,
															activity);

												}
											});
							alertDialog.show();
						}

					} else {
						showDialogComman(
								"Please Enter your Name, Phone Number and Email Address",
								"Warning");
					}
				}
			});
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Clears any contact picked earlier, so a later visit to the contact screen doesn't reuse
		// a stale slot.
		HomeActivity.selectedContact = 0;
		// Refreshes the list each time the screen returns, so contacts edited elsewhere show at
		// once.
		showContactList();

	}

	private void setHeaderLayout() {

		// The typeface has to be loaded before createTabView runs, because both tab labels apply
		// it.
		typeFace = Typeface.createFromAsset(getAssets(), "fonts/ARIAL.TTF");
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		View tabView = createTabView(getApplicationContext(), "ALERT");
		// Passing this as the content factory makes createTabContent build each tab's body from
		// the same tag.
		tabHost.addTab(tabHost.newTabSpec("ALERT").setIndicator(tabView)
				.setContent(this));

		tabView = createTabView(getApplicationContext(), "LIST");
		tabHost.addTab(tabHost.newTabSpec("LIST").setIndicator(tabView)
				.setContent(this));

		RelativeLayout relHeader = (RelativeLayout) findViewById(R.id.relHeader);
		relHeader.getLayoutParams().height = objSPS
				.getValueFromSharedPref("headerHeight");

		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		// INVISIBLE rather than GONE, so the logo still takes up its sized space and the margin
		// set below.
		imgLogo.setVisibility(View.INVISIBLE);
		imgLogo.getLayoutParams().height = objSPS
				.getValueFromSharedPref("widthIconLogo");
		imgLogo.getLayoutParams().width = objSPS
				.getValueFromSharedPref("widthIconLogo");
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imgLogo
				.getLayoutParams();
		param.leftMargin = objSPS.getValueFromSharedPref("paddingSize");
		imgLogo.setLayoutParams(param);

		Button btnAlaram = (Button) findViewById(R.id.btnMenu);

		btnAlaram.getLayoutParams().height = objSPS
				.getValueFromSharedPref("heightMenuButton");
		btnAlaram.getLayoutParams().width = objSPS
				.getValueFromSharedPref("widthMenuButton");

		RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) btnAlaram
				.getLayoutParams();
		param1.rightMargin = objSPS.getValueFromSharedPref("paddingSize");
		btnAlaram.setLayoutParams(param1);
		// The same button starts the siren and, while alaramFlag is true, stops it early by
		// posting the same runnable the timed stop uses.
		btnAlaram.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (alaramFlag) {
					mSoundHanlder.post(stopSoundRunnable);
				} else {
					Play();
				}

			}
		});
	}

	// ************************FOR HEADER PORTION*******************//
	private View createTabView(final Context context, final String tabText) {
		// Tags other than "ALERT" and "LIST" return null; the two known tags inflate the same
		// layout with the same sizing and differ only in the log call.
		View view = null;
		if (tabText.equals("ALERT")) {
			view = LayoutInflater.from(context).inflate(
					R.layout.layout_tab_view, null);
			RelativeLayout relTabOuter = (RelativeLayout) view
					.findViewById(R.id.relTabOuter);

			relTabOuter.getLayoutParams().height = objSPS
					.getValueFromSharedPref("heightTabwidget");
			TextView tvTabTitle = (TextView) view.findViewById(R.id.tvTabTitle);
			tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					objSPS.getValueFromSharedPref("textBodySize"));
			tvTabTitle.setText(tabText);
			tvTabTitle.setTypeface(typeFace);

		} else if (tabText.equals("LIST")) {

			view = LayoutInflater.from(context).inflate(
					R.layout.layout_tab_view, null);
			RelativeLayout relTabOuter = (RelativeLayout) view
					.findViewById(R.id.relTabOuter);

			relTabOuter.getLayoutParams().height = objSPS
					.getValueFromSharedPref("heightTabwidget");
			TextView tvTabTitle = (TextView) view.findViewById(R.id.tvTabTitle);
			tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					objSPS.getValueFromSharedPref("textBodySize"));
			tvTabTitle.setText(tabText);
			tvTabTitle.setTypeface(typeFace);
			Log.d("tab click", "yes");

		}

		return view;

	}

	@Override
	public View createTabContent(String tag) {
		View view;
		if (tag.equals("ALERT")) {

			view = LayoutInflater.from(context).inflate(
					R.layout.layout_alert_tab_content, null);
			RelativeLayout relWave = (RelativeLayout) view
					.findViewById(R.id.relWave);
			final Button btnAlert = (Button) view.findViewById(R.id.btnAlert);
			btnAlert.setOnClickListener(new OnClickListener() {

				@Override
				@SuppressWarnings("deprecation")
				public void onClick(View v) {
					// The alert runs only when the stored setting "alaramManagerIsChecked" equals
					// 1; otherwise the user is pointed to settings.
					if (objSPS.getValueFromSharedPref("alaramManagerIsChecked") == 1) {

						try { // To enable internet
							// Connection problems are only logged, so the SIM check and photo step
							// still run.
							if (!isConnectingToInternet()) {

								InternetControl.EnableInternet(context);

							}
						} catch (Exception e) {
							Log.e("SendMail", e.getMessage(), e);
						}
						TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						int simState = telMgr.getSimState();
						// Texts go out only when the SIM is ready; an absent SIM shows a warning,
						// and any other SIM state sends nothing without a message.
						switch (simState) {
						case TelephonyManager.SIM_STATE_ABSENT:
							showDialogComman(
									"Please insert sim card first",
									"SIM CARD NO PRESENT");
							break;
						case TelephonyManager.SIM_STATE_READY:

							sendSMS();
							break;

						}
						// The picture directory and TakePicture launch run whatever the SIM state,
						// so the email step is reached even when no text was sent.
						String dir = Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
								+ "/picFolder/";
						File newdir = new File(dir);
						newdir.mkdirs();
						Intent intent = new Intent(HomeActivity.this,
								TakePicture.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						// The result comes back in onActivityResult under TAKE_PHOTO_CODE, which
						// builds and sends the email.
						startActivityForResult(intent, TAKE_PHOTO_CODE);
					} else {

						showDialogComman(
								"Please checked on alert message from setteing ",
								"Alert message is off");

					}

				}

				// Numbers each photo by incrementing count: with count at 2 the file is
				// picFolder/3.jpg; the empty file is created first and its Uri passed as
				// EXTRA_OUTPUT so the camera writes the image there.
				private void openCamera(String dir) {
					count++;
					file = dir + count + ".jpg";
					File newfile = new File(file);
					try {
						newfile.createNewFile();
					} catch (IOException e) {
					}

					Uri outputFileUri = Uri.fromFile(newfile);

					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							outputFileUri);

					startActivityForResult(cameraIntent, TAKE_PHOTO_CODE);
				}
			});
			TextView tvAlertMessage = (TextView) view
					.findViewById(R.id.tvAlertMessage);
			TextView tvCopyrightMsg = (TextView) view
					.findViewById(R.id.tvCopyrightMsg);

			tvCopyrightMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					objSPS.getValueFromSharedPref("textSizeSmall_Min"));
			// The wave area is 2.2 times the alert button size, truncated by the int cast: a
			// 200-pixel button gives a 440-pixel area.
			relWave.getLayoutParams().height = (int) (objSPS
					.getValueFromSharedPref("sizeAlertButton") * 2.2);
			btnAlert.getLayoutParams().height = objSPS
					.getValueFromSharedPref("sizeAlertButton");
			btnAlert.getLayoutParams().width = objSPS
					.getValueFromSharedPref("sizeAlertButton");
			tvAlertMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					objSPS.getValueFromSharedPref("textBodySize"));

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvAlertMessage
					.getLayoutParams();
			params.bottomMargin = objSPS.getValueFromSharedPref("marginLarge");
			tvAlertMessage.setLayoutParams(params);
		} else if (tag.equals("LIST")) {

			view = LayoutInflater.from(context).inflate(
					R.layout.layout_list_tab_content, null);
			RelativeLayout relAddContact = (RelativeLayout) view
					.findViewById(R.id.relAddContact);

			relAddContact.getLayoutParams().height = objSPS
					.getValueFromSharedPref("viewHeight");

			ImageButton btnAddContact = (ImageButton) view
					.findViewById(R.id.btnAddContact);
			btnAddContact.getLayoutParams().height = objSPS
					.getValueFromSharedPref("btnHeight");
			btnAddContact.getLayoutParams().width = objSPS
					.getValueFromSharedPref("btnHeight");
			RelativeLayout.LayoutParams paramBtn = (RelativeLayout.LayoutParams) btnAddContact
					.getLayoutParams();
			paramBtn.setMargins(0,
					objSPS.getValueFromSharedPref("paddingSizebtn"),
					objSPS.getValueFromSharedPref("paddingSize"), 0);

			btnAddContact.setLayoutParams(paramBtn);
			btnAddContact.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Becomes true if any slot from 1 to MAXCONTACT still holds "null", meaning
					// there is room for another contact.
					boolean addContactFlag = false;
					for (int i = 1; i <= MAXCONTACT; i++) {
						if (pref.getString("contactNumber" + i, "null")
								.equalsIgnoreCase("null")) {
							addContactFlag = true;
						}
					}
					if (addContactFlag) {
						TabHostActivity.switchTab(3, activity);

					} else {

						showDialogComman(
								"Minimum 1 maximum 3 numbers can save in contact list",
								"contact List");

					}
				}
			});
			listContact = (ListView) view.findViewById(R.id.list_contact);
			listContact.setPadding(objSPS.getValueFromSharedPref("paddingSizeLarge"), 0, objSPS.getValueFromSharedPref("paddingSizeLarge"), 0);
			listContact.setOnItemClickListener(this);
			// Fills the list now, since onResume may have run before listContact existed.
			showContactList();
		} else {
			view = null;
		}
		return view;
	}

	private void MultipleSMS(String phoneNumber, String message) {
		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";
		String msg = "";
		if (MyLocationManager.address != null) {
			msg = message + " I am at location "
					+ MyLocationManager.address;
		} else if (MyLocationManager.MyLat != 0.0
				&& MyLocationManager.MyLong != 0.0) {
			msg = message + " I am at location "
					+ MyLocationManager.MyLat + ","
					+ MyLocationManager.MyLong;
		}
		else {
			msg = message;
		}

		// Sent and delivered results are broadcast with the actions SMS_SENT and SMS_DELIVERED;
		// both use request code 0 and no flags.
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(
				SENT), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
				new Intent(DELIVERED), 0);
		SmsManager sms = SmsManager.getDefault();
		// A text longer than one SMS, such as a message with a long address, goes in parts.
		ArrayList<String> parts = sms.divideMessage(msg);
		if (parts.size() > 1) {
			// One pending intent is needed per part, so nCopies repeats the same sent and
			// delivered intents: a message split into 3 parts gets 3 of each.
			sms.sendMultipartTextMessage(phoneNumber, null, parts,
					new ArrayList<PendingIntent>(Collections.nCopies(parts.size(), sentPI)),
					new ArrayList<PendingIntent>(Collections.nCopies(parts.size(), deliveredPI)));
		} else {
			sms.sendTextMessage(phoneNumber, null, msg, sentPI, deliveredPI);
		}
		// Shown once the message is handed to SmsManager; it does not wait for the sent broadcast.
		Toast.makeText(context, "Sms sent successfully", Toast.LENGTH_LONG)
				.show();

	}

	/**
	 * Asks before texting; on Yes it texts every stored contact and then opens the camera directly
	 * instead of TakePicture.
	 */
	private void showAlertDialog() {
		alertDialog = new AlertDialog.Builder(activity.getParent());
		alertDialog.setMessage("Are you want to send sms").setTitle("Warning")
				.setCancelable(true)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						if (!isConnectingToInternet()) {

							InternetControl.EnableInternet(context);

						}
						// Cleared before refilling, so numbers from an earlier send are not texted
						// twice.
						MobNumber.clear();
						for (int i = 1; i <= MAXCONTACT; i++) {
							String number = pref.getString("contactNumber" + i,
									"null");
							if (!number.equalsIgnoreCase("null")) {
								MobNumber.add(number);
							}

						}
						String AlertSms = pref.getString("AlertMessage",
								"please");
						for (int i = 0; i < MobNumber.size(); i++) {
							MultipleSMS(MobNumber.get(i), AlertSms);

						}
						String dir = Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
								+ "/picFolder/";
						File newdir = new File(dir);
						newdir.mkdirs();
						openCamera(dir);

					}

					// Same naming scheme as the alert tab's openCamera: count goes up first, so
					// the first file is 1.jpg; an IOException from createNewFile is ignored and
					// the camera is still started.
					private void openCamera(String dir) {
						count++;
						file = dir + count + ".jpg";
						File newfile = new File(file);
						try {
							newfile.createNewFile();
						} catch (IOException e) {
						}

						Uri outputFileUri = Uri.fromFile(newfile);

						Intent cameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								outputFileUri);

						startActivityForResult(cameraIntent, TAKE_PHOTO_CODE);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});
		alertDialog.show();

	}

	/**
	 * True as soon as any network reports CONNECTED; false when the service is unavailable, no
	 * networks are listed, or none is connected.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

		}
		return false;
	}

	/**
	 * Names and numbers are gathered into separate lists, so they stay paired in the adapter only
	 * while each slot has both values or neither.
	 */
	private void showContactList() {
		if (listContact != null) {

			ArrayList<String> arrlstContactName = new ArrayList<String>();
			ArrayList<String> arrlstContactNo = new ArrayList<String>();

			for (int i = 1; i <= MAXCONTACT; i++) {
				String number = pref.getString("contactNumber" + i, "null");
				if (!number.equalsIgnoreCase("null")) {
					arrlstContactNo.add(number);
				}
				String name = pref.getString("contactName" + i, "null");
				if (!name.equalsIgnoreCase("null")) {
					arrlstContactName.add(name);
				}

			}
			// A new adapter is set on every call rather than updating the old one.
			ContactListAdapter contactAdapter = new ContactListAdapter(activity,
					context, arrlstContactName, arrlstContactNo);
			listContact.setAdapter(contactAdapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Turns the 0-based list position into the 1-based slot number used by the preference
		// keys.
		HomeActivity.selectedContact = position + 1;
		TabHostActivity.switchTab(3, activity);
	}

	/**
	 * Receives clicks from the list rows' delete icons, whose tag holds the row position as an
	 * Integer.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.iv_delete:
			int pos = (Integer) v.getTag();
			ArrayList<String> arrlstContactNo = new ArrayList<String>();
			for (int i = 1; i <= MAXCONTACT; i++) {
				String number = pref.getString("contactNumber" + i, "null");
				if (!number.equalsIgnoreCase("null")) {
					arrlstContactNo.add(number);
				}
			}
			// Counts only filled number slots: with one contact left, deleting is refused.
			if (arrlstContactNo.size() <= MINCONTACT) {
				showDialogComman(
						"Minimun one contact should be in contact list",
						"contact List");
			} else {
				// The tag is 0-based, while the preference keys start at 1.
				pos = pos + 1;
				showContactDeleteConfirmationDialog(pos);

			}

			break;

		default:
			break;
		}
	}

	/**
	 * Empties slot pos and then packs the remaining contacts into the lowest slots.
	 */
	private void showContactDeleteConfirmationDialog(final int pos) {
		alertDialog = new AlertDialog.Builder(activity.getParent());
		alertDialog.setMessage("Are you want to delete contact")
				.setTitle("Delete contact").setCancelable(true)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {

						Editor editor = pref.edit();
						editor.putString("contactName" + pos, "null");
						editor.putString("contactNumber" + pos, "null");
						editor.putString("contactEmail" + pos, "null");
						editor.commit();
						// move the remaining contacts up so the slots stay contiguous
						int count = 1;
						for (int i = 1; i <= MAXCONTACT; i++) {
							String number = pref.getString("contactNumber" + i,
									"null");
							String name = pref.getString("contactName" + i,
									"null");
							String email = pref.getString("contactEmail" + i,
									"null");
							// A slot is kept only if both its number and its name are set; its
							// email is copied even when it is "null".
							if (!number.equalsIgnoreCase("null")
									&& !name.equalsIgnoreCase("null")) {
								editor.putString("contactName" + count, name);
								editor.putString("contactNumber" + count,
										number);
								editor.putString("contactEmail" + count, email);
								editor.commit();
								count++;
							}
						}
						// Clears every slot above the last kept contact so no duplicate of a moved
						// contact is left behind.
						for (; count <= MAXCONTACT; count++) {
							editor.putString("contactName" + count, "null");
							editor.putString("contactNumber" + count, "null");
							editor.putString("contactEmail" + count, "null");
							editor.commit();

						}

						// Redraws the list from the compacted preferences before the dialog
						// closes.
						showContactList();
						dialog.cancel();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});
		alertDialog.show();
	}

	/**
	 * Single-button notice used for all warnings on this screen; each call replaces the shared
	 * alertDialog builder.
	 */
	private void showDialogComman(String message, String title) {
		alertDialog = new AlertDialog.Builder(activity.getParent());
		alertDialog.setMessage(message).setTitle(title).setCancelable(true)

		.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();

			}
		});
		alertDialog.show();

	}

	/**
	 * Does nothing until setHeaderLayout has created the tab host.
	 */
	public static void switchHeaderTab(int tab) {
		if (tabHost != null) {
			tabHost.setCurrentTab(tab);
		}

	}

	/**
	 * Raises the music stream to its maximum volume, then plays the bundled siren asset in a loop
	 * and schedules stopSoundRunnable after the "delaytime" preference value in milliseconds; any
	 * failure is printed and alaramFlag stays false.
	 */
	public void Play() {
		try {
			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),

					0);
			AssetFileDescriptor descriptor = getAssets().openFd(
					"BOMB_SIREN-BOMB_SIREN-247265934.mp3");
			long start = descriptor.getStartOffset();
			long length = descriptor.getLength();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Assets are packed inside the app file, so the player needs the start offset and
			// length, not just the descriptor.
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), start,
					length);
			// Closing here follows setDataSource, which has already taken what it needs from the
			// descriptor.
			descriptor.close();
			mediaPlayer.prepare();

			mediaPlayer.start();
			mediaPlayer.setLooping(true);
			// A timed stop left from an earlier play would cut this one short.
			mSoundHanlder.removeCallbacks(stopSoundRunnable);
			mSoundHanlder.postDelayed(stopSoundRunnable,
					objSPS.getValueFromSharedPref("delaytime"));
			alaramFlag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases the player and nulls it, so the next Play builds a fresh MediaPlayer; it is safe to
	 * run when nothing is playing.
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

	@Override
	@SuppressLint("ShowToast")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result under TAKE_PHOTO_CODE sends email; a cancelled capture sends
		// nothing.
		if (requestCode == TAKE_PHOTO_CODE && resultCode == RESULT_OK) {
			overridePendingTransition(100, 100);

			String message = pref.getString("AlertMessage", "please");
			// Builds the message with the same location rule as MultipleSMS, so the email and the
			// texts match.
			String msg = "";
			if (MyLocationManager.address != null) {
				msg = message + " I am at location "
						+ MyLocationManager.address;
			} else if (MyLocationManager.MyLat != 0.0
					&& MyLocationManager.MyLong != 0.0) {
				msg = message + " I am at location "
						+ MyLocationManager.MyLat + ","
						+ MyLocationManager.MyLong;
			}
			else {
				msg = message;
			}

			Log.d("CameraDemo", "Pic saved");
			sendMail(msg);
			Toast.makeText(context, "Email sent Successfully",
					Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Runs on a new thread because sending mail uses the network, which Android does not allow on
	 * the main thread.
	 */
	private void sendMail(final String msg) {

		new Thread(new Runnable() {
			public void run() {

				email1 = email2 = email3 = null;
				// Collects every non-"null" contact email in slot order, so the first filled slot
				// becomes email1.
				for (int i = 1; i <= MAXCONTACT; i++) {
					String email = pref.getString("contactEmail" + i, "null");
					if (!email.equalsIgnoreCase("null")) {
						EMAILADDRESS.add(email);
					}

				}
				String YourEmailId = "alerts@sender.example";
				// The sender's password is set where the app is deployed, as Mail's server is, and
				// is not kept in the source.
				String Password = System.getProperty("mail.smtp.password");

				// Maps list positions to fields: index 0 to email1, index 1 to email2, and any
				// later index to email3.
				for (int i = 0; i < EMAILADDRESS.size(); i++) {
					if (i == 0) {
						email1 = EMAILADDRESS.get(i);

					} else if (i == 1) {
						email2 = EMAILADDRESS.get(i);
					} else {
						email3 = EMAILADDRESS.get(i);
					}

				}

				EMAILADDRESS.clear();
				// Picks the recipient list by how many addresses were found: with two, email3
				// stays null and the second branch sends to email1 and email2.
				if (email3 != null) {

					try {

						Mail m = new Mail(YourEmailId, Password);

						String[] toArr = { email1, email2, email3 };

						m.setTo(toArr);
						m.setFrom(YourEmailId);
						m.setSubject("Help Me Please!!!");
						m.setBody(msg);
						try {
							// Attaches the file at Common.IMAGEPATH, which the photo step is
							// expected to have written.
							m.addAttachment(Common.IMAGEPATH);

							if (m.send()) {
								Toast.makeText(HomeActivity.this,
										"Email was sent successfully.",
										Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(HomeActivity.this,
										"Email was not sent.", Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							Log.e("MailApp", "Could not send email", e);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (email2 != null) {

					try {

						Mail m = new Mail(YourEmailId, Password);

						String[] toArr = { email1, email2 };

						m.setTo(toArr);
						m.setFrom(YourEmailId);
						m.setSubject("Help Me Please!!!");
						m.setBody(msg);
						try {
							m.addAttachment(Common.IMAGEPATH);

							if (m.send()) {
								Log.e("MailApp", "Could not send email");
								Toast.makeText(HomeActivity.this,
										"Email was sent successfully.",
										Toast.LENGTH_LONG).show();
							} else {
								Log.e("MailApp", "Could not send email");
								Toast.makeText(HomeActivity.this,
										"Email was not sent.", Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							Log.e("MailApp", "Could not send email", e);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {

					// Reached with zero or one address; with zero, email1 is null and that is the
					// only recipient passed to setTo.
					try {

						Mail m = new Mail(YourEmailId, Password);

						String[] toArr = { email1 };
						m.setTo(toArr);
						m.setFrom(YourEmailId);
						m.setSubject("Help Me Please!!!");
						m.setBody(msg);
						try {
							m.addAttachment(Common.IMAGEPATH);

							m.send();
						} catch (Exception e) {
							Log.e("MailApp", "Could not send email", e);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}).start();
	}

	/**
	 * True only when the whole string matches Android's EMAIL_ADDRESS pattern, not just a part of
	 * it.
	 */
	boolean isEmailValid(CharSequence email) {
		return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	void sendSMS() { // To enable internet
		if (!isConnectingToInternet()) {

			InternetControl.EnableInternet(context);

		}
		// Same sending steps as the alert dialog's Yes button, but no camera is started here; the
		// caller launches TakePicture itself.
		MobNumber.clear();
		for (int i = 1; i <= MAXCONTACT; i++) {
			String number = pref.getString("contactNumber" + i, "null");
			if (!number.equalsIgnoreCase("null")) {
				MobNumber.add(number);
			}

		}
		// Falls back to "please" when setup has not stored an AlertMessage.
		String AlertSms = pref.getString("AlertMessage", "please");
		for (int i = 0; i < MobNumber.size(); i++) {
			MultipleSMS(MobNumber.get(i), AlertSms);

		}
		String dir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				+ "/picFolder/";
		File newdir = new File(dir);
		// mkdirs returns false without error when the folder already exists, so repeated alerts
		// are fine.
		newdir.mkdirs();
	}
}

/*
 * A settings screen, shown inside a parent activity, edits the user's name, phone number, email
 * and password, a siren duration of 5 to 20 seconds and an on/off alarm flag. onCreate binds the
 * preference wrapper objSPS and then sizes every widget from pixel values stored under named keys.
 * onResume fills the form from HomeActivity.pref and from objSPS. Save passes the duration and
 * flag to objSPS before checking the form, then writes the profile to HomeActivity.pref. The
 * header menu button plays a looping siren asset at full music volume; a Handler stops it after
 * the saved delay, or a second press stops it sooner, with mediaPlayer and alaramFlag shared
 * between Play and stopSoundRunnable.
 */
package com.gallavo.securityapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ht.utility.SharePreferanceWrapperSingleton;

public class SettingActivity extends Activity implements OnClickListener
{
	private EditText etName, etNumber, etEmail, etAlertMsg,etPassword;
	private Activity activity;
	private Dialog dialog;
	int RQS_PICK_CONTACT = 1;
	private ToggleButton togglebtn_alertmsg;
	private SharePreferanceWrapperSingleton objSPS;
	int MAXNUMBERLENGTH = 15;
	private MediaPlayer mediaPlayer;
	/**
	 * Entry i holds the number i + 5, sixteen entries covering 5 to 20 seconds; onResume relies on
	 * this offset to turn a stored delay back into a spinner position.
	 */
	private String[] duration = {"5","6", "7", "8", "9","10", "11", "12", "13","14", "15", "16", "17","18", "19", "20"};
	private Spinner spSiranduratrion;
	/**
	 * Holds seconds, not milliseconds; onItemSelected overwrites it with the chosen entry and Save
	 * multiplies it by 1000.
	 */
	private int selectedDurationTime = 1;
	/**
	 * Rebuilt on every warning by showDialogComman, so it only ever holds the most recent dialog's
	 * builder.
	 */
	static  AlertDialog.Builder alertDialog;
	private Handler mSoundHanlder;
	/**
	 * True from a successful Play until stopSoundRunnable runs; the header menu button reads it to
	 * choose between starting and stopping the siren.
	 */
	private boolean alaramFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Inflates with the parent activity as context, as the Dialog and the AlertDialog below
		// also do, so a missing parent would fail here.
		View viewToLoad = LayoutInflater.from(this.getParent()).inflate(R.layout.layout_setting, null);
		this.setContentView(viewToLoad);
		activity = this;

		
		mSoundHanlder = new Handler();
		
		
		etName = (EditText) findViewById(R.id.etName);
		etNumber = (EditText) findViewById(R.id.etNumber);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etPassword = (EditText) findViewById(R.id.etPassword);
		
		objSPS = SharePreferanceWrapperSingleton.getSingletonInstance();
		// Must come before setCenterLayout, which reads every size and text size through objSPS.
		objSPS.setPref(this);

		dialog = new Dialog(activity.getParent());

		// Also assigns etAlertMsg, togglebtn_alertmsg and spSiranduratrion, which onResume reads,
		// so this has to run in onCreate before the first resume.
		setCenterLayout();

	}

	@Override
	protected void onResume()
	{


		super.onResume();
         // When HomeActivity.pref is null the four profile fields keep whatever text they already
         // had.
         if(HomeActivity.pref!=null){
	
	
   		etName.setText(HomeActivity.pref.getString("uname", ""));
   		etNumber.setText(HomeActivity.pref.getString("unumber", ""));
   		etEmail.setText(HomeActivity.pref.getString("uemail", ""));
   		etPassword.setText(HomeActivity.pref.getString("upassword", ""));
            }
         // the duration list starts at 5 seconds
         int index=objSPS.getValueFromSharedPref("delaytime")/1000;
         // Example: a stored delay of 7000 ms gives 7000 / 1000 = 7 and position 7 - 5 = 2, the
         // "7" entry.
         spSiranduratrion.setSelection(index-5);
         // Only the value 1 checks the toggle; any other stored value leaves it unchecked.
         int isChecked= objSPS.getValueFromSharedPref("alaramManagerIsChecked");
         if(isChecked==1){
        	 togglebtn_alertmsg.setChecked(true);
         }else{
        	 togglebtn_alertmsg.setChecked(false);
         }
         

	}

	/**
	 * Sizes and positions every widget from objSPS values, registers the two header tab buttons
	 * with this activity's onClick, builds the duration spinner and installs the Save handler.
	 */
	private void setCenterLayout()
	{
		TextView tvCopyrightMsg=(TextView)findViewById(R.id.tvCopyrightMsg);
		// COMPLEX_UNIT_PX makes each stored text size a raw pixel count, not a scaled value.
		tvCopyrightMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX,objSPS.getValueFromSharedPref("textSizeSmall_Min"));
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/ARIAL.TTF");	
		Button btnAlertHeader=(Button)findViewById(R.id.btnAlertHeader);		
		btnAlertHeader.getLayoutParams().width= objSPS.getValueFromSharedPref("btnWidthHeader");		
		btnAlertHeader.setTypeface(typeFace);		
		btnAlertHeader.setOnClickListener(this);	
		Button btnListHeader=(Button)findViewById(R.id.btnListHeader);		
		btnListHeader.getLayoutParams().width= objSPS.getValueFromSharedPref("btnWidth");		
		btnListHeader.setTypeface(typeFace);			
		RelativeLayout relTabOuter=(RelativeLayout)findViewById(R.id.includeHeaderbtn);		
		relTabOuter.getLayoutParams().height=objSPS.getValueFromSharedPref("heightTabwidget");		
		btnAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textBodySize"));		
		btnListHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textBodySize"));		
		btnListHeader.setOnClickListener(this);		
		typeFace = Typeface.createFromAsset(getAssets(), "fonts/ARIAL.TTF");	
		setHeaderLayout();
		RelativeLayout relAddContact=(RelativeLayout)findViewById(R.id.relAddContact);
		relAddContact.getLayoutParams().height=objSPS.getValueFromSharedPref("viewHeight");
		relAddContact.setPadding(0,objSPS.getValueFromSharedPref("paddingSizeExtraLarge"), 0, 0);
	
       etName.getLayoutParams().width=objSPS.getValueFromSharedPref("etWidth");
       etName.getLayoutParams().height=objSPS.getValueFromSharedPref("etHeight");
       etName.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textSizeMedium"));
       // The left padding is three times the right; with paddingSize 4 that is 12 px left and 4 px
       // right.
       etName.setPadding(3*objSPS.getValueFromSharedPref("paddingSize"),0
    		   ,objSPS.getValueFromSharedPref("paddingSize") ,0);		
       // The cast holds only while the field sits directly inside a RelativeLayout; any other
       // parent makes it throw ClassCastException.
       RelativeLayout.LayoutParams param=((RelativeLayout.LayoutParams)etName.getLayoutParams());
		param.setMargins(0, objSPS.getValueFromSharedPref("paddingSizeLarge"), 0, 0);
		etName.setLayoutParams(param);
		
		etNumber.getLayoutParams().width=objSPS.getValueFromSharedPref("etWidth");
		etNumber.getLayoutParams().height=objSPS.getValueFromSharedPref("etHeight");
		etNumber.setPadding(3 * objSPS.getValueFromSharedPref("paddingSize"), 0, objSPS
				.getValueFromSharedPref("paddingSize"), 0);
		etNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textSizeMedium"));
		RelativeLayout.LayoutParams param1 = ((RelativeLayout.LayoutParams) etNumber.getLayoutParams());
		param1.setMargins(0, objSPS.getValueFromSharedPref("paddingSize"), 0, 0);
		
		etNumber.setLayoutParams(param1);
		
		etEmail.getLayoutParams().width=objSPS.getValueFromSharedPref("etWidth");
		etEmail.getLayoutParams().height=objSPS.getValueFromSharedPref("etHeight");
		etEmail.setPadding(3 * objSPS.getValueFromSharedPref("paddingSize"), 0, objSPS
				.getValueFromSharedPref("paddingSize"), 0);
		etEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textSizeMedium"));
		RelativeLayout.LayoutParams param5=((RelativeLayout.LayoutParams)etEmail.getLayoutParams());
		
		param5.setMargins(0, objSPS.getValueFromSharedPref("paddingSize"), 0, 0);
		etEmail.setLayoutParams(param5);
		
		etPassword.getLayoutParams().width=objSPS.getValueFromSharedPref("etWidth");
		etPassword.getLayoutParams().height=objSPS.getValueFromSharedPref("etHeight");
		etPassword.setPadding(3 * objSPS.getValueFromSharedPref("paddingSize"), 0, objSPS
				.getValueFromSharedPref("paddingSize"), 0);
		etPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textSizeMedium"));
		RelativeLayout.LayoutParams param6=((RelativeLayout.LayoutParams)etPassword.getLayoutParams());
		
		param6.setMargins(0, objSPS.getValueFromSharedPref("paddingSize"), 0, 0);
		etPassword.setLayoutParams(param6);
		
		etAlertMsg = (EditText) findViewById(R.id.etalertmsg);
		etAlertMsg.getLayoutParams().width=objSPS.getValueFromSharedPref("etWidth");
		etAlertMsg.getLayoutParams().height=objSPS.getValueFromSharedPref("etAlertMsgHeight");
		etAlertMsg.setPadding( objSPS.getValueFromSharedPref("paddingSize"), 0, objSPS
				.getValueFromSharedPref("paddingSize"), 0);
		etAlertMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textSizeMedium"));		
		RelativeLayout.LayoutParams param_etAlertMsg = ((RelativeLayout.LayoutParams) etAlertMsg.getLayoutParams());
		param_etAlertMsg.setMargins(0, objSPS.getValueFromSharedPref("paddingSize"), 0, 0);
		etAlertMsg.setLayoutParams(param_etAlertMsg);
		TextView tvAlertMessage = (TextView) findViewById(R.id.setting_tv_alertmsg);
		tvAlertMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textSizeMedium"));
		RelativeLayout.LayoutParams param_tvAlertMessage = ((RelativeLayout.LayoutParams) tvAlertMessage.getLayoutParams());
		param_tvAlertMessage.setMargins(0, objSPS.getValueFromSharedPref("paddingSize_Small"),
				objSPS.getValueFromSharedPref("paddingSize"), 0);
		// Places the alert label to the left of the toggle, so the toggle must exist in the same
		// RelativeLayout.
		param_tvAlertMessage.addRule(RelativeLayout.LEFT_OF, R.id.setting_togglebtn_alertmsg);
		tvAlertMessage.setLayoutParams(param_tvAlertMessage);
		TextView tvAlaramMessage = (TextView) findViewById(R.id.setting_tv_alaram_duration);
		tvAlaramMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textSizeMedium"));
		RelativeLayout.LayoutParams param_tvAlaramMessage = ((RelativeLayout.LayoutParams) tvAlaramMessage.getLayoutParams());
		param_tvAlaramMessage.setMargins(0, objSPS.getValueFromSharedPref("paddingSize_Small"),
				objSPS.getValueFromSharedPref("paddingSize"), 0);
		// Places the duration label to the left of the spinner in the same way.
		param_tvAlaramMessage.addRule(RelativeLayout.LEFT_OF, R.id.setting_sp_timeduration);
		tvAlaramMessage.setLayoutParams(param_tvAlaramMessage);
		togglebtn_alertmsg = (ToggleButton) findViewById(R.id.setting_togglebtn_alertmsg);
		// Width is 60% of btnWidth, truncated; a btnWidth of 200 gives 120 px.
		togglebtn_alertmsg.getLayoutParams().width = (int) (objSPS.getValueFromSharedPref("btnWidth")*.6);
		togglebtn_alertmsg.getLayoutParams().height = objSPS.getValueFromSharedPref("btnHeight2");
		RelativeLayout.LayoutParams param_togglebtn = ((RelativeLayout.LayoutParams) togglebtn_alertmsg.getLayoutParams());
		param_togglebtn.setMargins(0, objSPS.getValueFromSharedPref("paddingSize"),
				objSPS.getValueFromSharedPref("paddingSize"), 0);
		togglebtn_alertmsg.setLayoutParams(param_togglebtn);
		// The click does nothing here; the toggle's checked state is only read when Save is
		// pressed.
		togglebtn_alertmsg.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
			}
		});
		
		

			spSiranduratrion = (Spinner) findViewById(R.id.setting_sp_timeduration);
			// Width is 90% of btnWidth; a btnWidth of 200 gives 180 px.
			spSiranduratrion.getLayoutParams().width = (int) (objSPS.getValueFromSharedPref("btnWidth")*.9);
			spSiranduratrion.getLayoutParams().height = objSPS.getValueFromSharedPref("btnHeight2");
			RelativeLayout.LayoutParams param_spinner = ((RelativeLayout.LayoutParams) spSiranduratrion.getLayoutParams());
			param_spinner.setMargins(0, objSPS.getValueFromSharedPref("paddingSize"),
					objSPS.getValueFromSharedPref("paddingSize"), 0);
			spSiranduratrion.setLayoutParams(param_spinner);
			
			 // Both overrides set each row's text size in raw pixels; only the closed spinner's
			 // text is also centred horizontally.
			 ArrayAdapter dataAdapter = new ArrayAdapter(activity.getParent(), android.R.layout.simple_spinner_item, duration) {
					public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setGravity(Gravity.CENTER_HORIZONTAL);
				((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX,objSPS.getValueFromSharedPref("textSizeMedium"));;
				return v;
			}
					public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX,objSPS.getValueFromSharedPref("textSizeMedium"));;
				return v;
			};
					};
			
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Apply the adapter to the spinner
			spSiranduratrion.setAdapter(dataAdapter);
		

			spSiranduratrion.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					// Every entry in duration is a plain number string, so parseInt cannot fail on
					// a selected item.
					String str = (String) spSiranduratrion.getSelectedItem();
					selectedDurationTime = Integer.parseInt(str);
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
					return;
				}
			});

		

		Button btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.getLayoutParams().width = (int) (objSPS.getValueFromSharedPref("btnWidth")*.6);
		btnSave.getLayoutParams().height = objSPS.getValueFromSharedPref("btnHeight2");
		RelativeLayout.LayoutParams param3 = ((RelativeLayout.LayoutParams) btnSave.getLayoutParams());
		param3.setMargins(0, objSPS.getValueFromSharedPref("paddingSize"), objSPS.getValueFromSharedPref("paddingSize"), 0);
		btnSave.setLayoutParams(param3);
		btnSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, objSPS.getValueFromSharedPref("textSizeSmall"));
		btnSave.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// The duration and flag are handed to objSPS before any check below, so a rejected
				// profile does not stop them being set.
				objSPS.setEditor();
				// Example: choosing "7" stores 7000, the millisecond delay Play later passes to
				// postDelayed.
				objSPS.setValueToSharedPref("delaytime",selectedDurationTime*1000);
				if(togglebtn_alertmsg.isChecked()){
					objSPS.setValueToSharedPref("alaramManagerIsChecked",1);

				}else{
					objSPS.setValueToSharedPref("alaramManagerIsChecked",0);

				}
				// Name and number are required; trim makes text of only spaces count as empty.
				if (etName.getText().toString().trim().equalsIgnoreCase("") || etNumber.getText().toString().trim().equalsIgnoreCase(""))
				{
					showDialogComman("Please Enter your Name and Phone Number", "Warning");
				}
				else
				{
					// Email is optional, but once given it must match Patterns.EMAIL_ADDRESS and a
					// password becomes required.
					if ( !(etEmail.getText().toString().trim().equalsIgnoreCase("")))
					{
						if(!isEmailValid(etEmail.getText().toString().trim())){
							showDialogComman("Please Enter Valid Email Address", "Warning");
							return;
						}
						if(etPassword.getText().toString().trim().equalsIgnoreCase("")){
							showDialogComman("Please Enter Password", "Warning");
							return;
						}
					}
					
					
					// Only length is checked: a trimmed number longer than 15 characters is
					// rejected, while its characters are not checked.
					if(etNumber.getText().toString().trim().length()> MAXNUMBERLENGTH){
						showDialogComman("You Should Enter Valid Number", "Invalid number");
					}
					else
					{
						String uname= etName.getText().toString().trim();
						String unumber= etNumber.getText().toString().trim(); 
						String uemail= etEmail.getText().toString().trim();
						String upassword= etPassword.getText().toString().trim();		
						// Writes to HomeActivity.pref, the store onResume reads from, together
						// with two message strings built from the name.
						SharedPreferences.Editor ed = HomeActivity.pref.edit(); 
						ed.putString("uname", uname);
						ed.putString("unumber", unumber);
						ed.putString("uemail", uemail);
						ed.putString("upassword", upassword);		
						ed.putString("NotifyMessage",uname+" "+"Added you in Help Me! App "
						+uname+" will ask you to assist at the time of emergency");
						ed.putString("AlertMessage","From "+uname+","+" I am in emergency please help me");				        
						// commit writes synchronously, so the new values are on disk before this
						// handler returns.
						ed.commit();

						dialog.dismiss();
					}
				}
			}
		});
	}
	
	/**
	 * Sizes the header from objSPS, hides the logo while still giving it a size, and makes the
	 * menu button start or stop the siren.
	 */
	private void setHeaderLayout(){
		RelativeLayout relHeader=(RelativeLayout)findViewById(R.id.relHeader);
 		relHeader.getLayoutParams().height= objSPS.getValueFromSharedPref("headerHeight");
 		ImageView imgLogo=(ImageView)findViewById(R.id.imgLogo);
 		imgLogo.setVisibility(View.INVISIBLE);
 		imgLogo.getLayoutParams().height=objSPS.getValueFromSharedPref("widthIconLogo");
 		imgLogo.getLayoutParams().width=objSPS.getValueFromSharedPref("widthIconLogo");
 		RelativeLayout.LayoutParams params=((RelativeLayout.LayoutParams)imgLogo.getLayoutParams());
 		params.leftMargin=objSPS.getValueFromSharedPref("paddingSize_Small");
 		imgLogo.setLayoutParams(params);
 		Button btnAlaram=(Button)findViewById(R.id.btnMenu);
 		btnAlaram.getLayoutParams().height=objSPS.getValueFromSharedPref("heightMenuButton");
 		btnAlaram.getLayoutParams().width=objSPS.getValueFromSharedPref("widthMenuButton");
 		RelativeLayout.LayoutParams param1=((RelativeLayout.LayoutParams)btnAlaram.getLayoutParams());
 		param1.rightMargin=objSPS.getValueFromSharedPref("paddingSize");
 		btnAlaram.setLayoutParams(param1);
 		btnAlaram.setOnClickListener(new OnClickListener() {			
 			@Override
 			public void onClick(View arg0) {
 				// If the siren is playing, the stop runnable is posted to run on the handler's
 				// thread; otherwise Play starts a new siren.
 				if(alaramFlag){
 					mSoundHanlder.post(stopSoundRunnable);
				}else{
					Play();
 				
 			}
 			}
 		});
 	}

	@Override
	public void onClick(View v)
	{
		// Only the two header buttons are registered with this listener; both switch
		// TabHostActivity to tab 2 and then choose which header tab HomeActivity shows.
		switch (v.getId())
		{
			case R.id.btnAlertHeader:
				TabHostActivity.switchTab(2,activity);
				HomeActivity.switchHeaderTab(Constants.HEADER_ALERT);
				break;
			case R.id.btnListHeader:
				TabHostActivity.switchTab(2,activity);
				HomeActivity.switchHeaderTab(Constants.HEADER_CONTACT_LIST);
				break;
		}
	}

	
	
	
	/**
	 * Sets the music stream to its maximum volume, then plays the siren asset through a file
	 * descriptor with the asset's start offset and length. Any exception is printed and swallowed;
	 * if it comes before alaramFlag is set, the flag stays false and no timed stop is scheduled.
	 */
	public void Play() {
		 try {  
		       AudioManager mAudioManager = (AudioManager) getSystemService(Activity.AUDIO_SERVICE);
		        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
		        mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		        
		        // openFd works only for assets stored uncompressed in the package; otherwise it
		        // throws and the catch below ends the call.
		        AssetFileDescriptor afd = getAssets().openFd("BOMB_SIREN-BOMB_SIREN-247265934.mp3");
		        long start = afd.getStartOffset();
		        long length = afd.getLength();
		        mediaPlayer = new MediaPlayer();
		        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		        mediaPlayer.setDataSource(afd.getFileDescriptor(),start,length);
		        // Closing the descriptor after setDataSource is allowed, since MediaPlayer keeps
		        // its own reference to the data.
		        afd.close();
		        mediaPlayer.prepare();
		        mediaPlayer.start();
		        // Looping keeps the siren going until stopSoundRunnable runs.
		        mediaPlayer.setLooping(true);
		        alaramFlag=true;				
		        // A timed stop left from an earlier play would cut this one short.
		        mSoundHanlder.removeCallbacks(stopSoundRunnable);
				// Example: a saved delay of 7000 stops the siren 7 seconds after it started.
				mSoundHanlder.postDelayed(stopSoundRunnable,   objSPS.getValueFromSharedPref("delaytime"));

     } catch (Exception e) {  
             e.printStackTrace(); 
     }  
}
	/**
	 * Stops and releases the player, then clears it and the flag; the null check makes a second
	 * run harmless when nothing is playing.
	 */
	Runnable stopSoundRunnable = new Runnable() {
		public void run() {
			if(mediaPlayer!=null){
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			mediaPlayer = null;
			alaramFlag=false;
		}
	};

	//*********** Custom AlertDialog *********
		private void showDialogComman(String msg ,String title)
		{
			  // Built on the parent activity; the dialog can be dismissed with Back or with the
			  // single Ok button, which just cancels it.
			  alertDialog = new AlertDialog.Builder(activity.getParent());
			  alertDialog.setMessage(msg).setTitle(title)
			    .setCancelable(true)
			    .setNegativeButton("Ok",
			      new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int id) {
			        dialog.cancel();
			       }
			      });
			  alertDialog.show();

		}
	/************ End Custom AlertDialog *****************/	
		
		boolean isEmailValid(CharSequence email) {
			   // matches() requires the whole trimmed string, not just part of it, to fit the
			   // address pattern.
			   return Patterns.EMAIL_ADDRESS.matcher(email).matches();
			}
}

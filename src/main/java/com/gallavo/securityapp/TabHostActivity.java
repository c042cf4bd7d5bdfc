package com.gallavo.securityapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.ht.utility.MyLocationManager;
import com.ht.utility.SharePreferanceWrapperSingleton;

/**
 * Tab host for the app's five screens. Tab indexes follow the addTab order: 0 help, 1 setting, 2
 * home alert, 3 add contact, 4 map.
 */
public class TabHostActivity extends TabActivity  implements
TabHost.OnTabChangeListener 
{
	/**
	 * Static so other activities can call switchTab without an instance. It holds the host of
	 * whichever instance last ran onCreate.
	 */
	public static TabHost tabHost;
	public static TabWidget tabWidget;
	private Context context;
	
	private View tabView;
	private MyLocationManager myLocationListener;
	
	private SharePreferanceWrapperSingleton objSPS;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_menu_layout);
		context = this;
		
		// The context has to be set on the wrapper before createTabView reads the tab sizes from
		// it.
		objSPS = SharePreferanceWrapperSingleton.getSingletonInstance();
		objSPS.setPref(context);
		
		InternetControl.EnableInternet(context);
		myLocationListener = new MyLocationManager(TabHostActivity.this);
		
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(this);
		// Must be assigned before the first addTab, because adding the first tab selects it and
		// calls onTabChanged, which reads HomeActivity.pref.
		HomeActivity.pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		// Initialize a TabSpec for each tab and add it to the TabHost
		//-------------- Add help tab -------------------------

		tabView = createTabView(context, R.drawable.help);
		// setCurrentTab(2) below and setCurrentTab(3) in onTabChanged depend on this tab order.
		tabHost.addTab(tabHost.newTabSpec(context.getResources().getString(R.string.Tab1))
				.setIndicator(tabView)
				.setContent(new Intent(this,HelpGroupActivity.class)));    

		//------------- Add setting tab -----------------------
		
		tabView = createTabView(context, R.drawable.setting_icon);
		tabHost.addTab(tabHost.newTabSpec(context.getResources().getString(R.string.Tab2))
				.setIndicator(tabView)
				.setContent(new Intent(this,SettingGroupActivity.class))); 

		// Add home tab on which controller will switch at startup thats y add home tab 
		//------------------Home Alert tab --------------------
		
		tabView = createTabView(context, R.drawable.alert_tab);
		tabHost.addTab(tabHost.newTabSpec(context.getResources().getString(R.string.Tab3))
				.setIndicator(tabView)
				.setContent(new Intent(this,HomeActivity.class))); 

		//------------------- Add contact tab ---------------------
		
		tabView = createTabView(context, R.drawable.add_contact);
		tabHost.addTab(tabHost.newTabSpec(context.getResources().getString(R.string.Tab4))
				.setIndicator(tabView)
				.setContent(new Intent(this,AddContactGroupActivity.class)));   

		// ------------------ Add map tab --------------------
		
		tabView = createTabView(context, R.drawable.globel_icon);
		
		tabHost.addTab(tabHost.newTabSpec(context.getResources().getString(R.string.Tab5))
				.setIndicator(tabView)
				.setContent(new Intent(this,MapGroupActivity.class)));  

		//-------------- Start tab at home tab index of home tab is 2	
		
		tabHost.setCurrentTab(2);
		
		// Both screen actions go to the same receiver, registered once per filter.
		this.registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_ON));
		this.registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}
	

	//------------------- For view switching --------------
	public static void switchTab(int tab,Activity objActivity)
	{   
		// Needs a TabHostActivity to have run onCreate first, since tabHost is null until then.
		tabHost.setCurrentTab(tab);
	}
	
	
	
	//----------- For creatting tab view ---------------------------
	private View createTabView(final Context context, int tabIcon) 
	{
		
		View view = LayoutInflater.from(context).inflate(R.layout.custom_tab_button, null);
		
		RelativeLayout relCustomTab = (RelativeLayout) view.findViewById(R.id.relCustomTab); 
		 
		// The sizes are pixel values kept in shared preferences under these keys.
		relCustomTab.getLayoutParams().height = objSPS.getValueFromSharedPref("heightTabWidgetBottom");
		
		relCustomTab.setPadding(0,objSPS.getValueFromSharedPref("paddingSize_Small"), 0, 0); 
		
		if(tabIcon==R.drawable.globel_icon)
		{
			relCustomTab.getLayoutParams().width = objSPS.getValueFromSharedPref("widthTabWidgetBottomWeb");
		}
		else
		{
			relCustomTab.getLayoutParams().width = objSPS.getValueFromSharedPref("widthTabWidgetBotton");
		}
		relCustomTab.setPadding(0, objSPS.getValueFromSharedPref("paddingSize_Min"), 0, objSPS.getValueFromSharedPref("paddingSize_Min"));
		
		
		
		ImageView imgTabIcon = (ImageView) view.findViewById(R.id.imgTabIcon); 
		
		// The alert tab icon keeps its size from the layout. The other icons are made square,
		// using tabBarImgHeight for both sides.
		if(tabIcon!=R.drawable.alert_tab)
		{
			imgTabIcon.getLayoutParams().height =  objSPS.getValueFromSharedPref("tabBarImgHeight");
			imgTabIcon.getLayoutParams().width = objSPS.getValueFromSharedPref("tabBarImgHeight");
		}	
		
		
		imgTabIcon.setImageResource(tabIcon);
		
		return view;
		
	}

	
	
	@Override
	public void onTabChanged(String tabId) 
	{
		// tabId is the tag given to newTabSpec, which is the text of R.string.Tab1 to Tab5.
		if(tabId.equalsIgnoreCase("Alert"))
		{
			HomeActivity.switchHeaderTab(Constants.HEADER_ALERT);
		}
		
		// The string "null" is used as the "not saved" default, so a stored literal "null" also
		// counts as missing. The contact check only runs once a user name exists.
		if(!HomeActivity.pref.getString("uname", "null").equalsIgnoreCase("null")){
			
			// The list is rebuilt from contactNumber1 to contactNumber3 on every tab change, so it
			// never holds more than 3 numbers.
			HomeActivity.MobNumber.clear();
			String number;
			for(int i =1;i<=3;i++) {
				number = HomeActivity.pref.getString("contactNumber"+i, "null");
				if(!number.equalsIgnoreCase("null")) {
					HomeActivity.MobNumber.add(number);
				}
			}


			// Without any saved contact the user is sent to the add contact tab
			if(HomeActivity.MobNumber.size() < 1){
				// Switching to another tab is redirected to index 3. That redirect calls this
				// method again with tab 3's tag.
				if(tabId.equalsIgnoreCase("Add Contact"))
				{
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(TabHostActivity.this);
					alertDialog.setMessage("To complete the setup please add min 1 and maximum 3 contact person")
					.setTitle("Worning")
					.setCancelable(true)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							tabHost.setCurrentTab(3);
						}
					});
					AlertDialog alert = alertDialog.create();
					alert.show();
				}
				else
				{
					tabHost.setCurrentTab(3);
				}
			}
		}
	}
	
	BroadcastReceiver mybroadcast = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        Log.i("[BroadcastReceiver]","MyReceiver");

	        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
	            Log.i("[BroadcastReceiver]","Screen ON");
	        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
	            Log.i("[BroadcastReceiver]","Screen OFF");
	        }
	    }

	};
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		this.unregisterReceiver(mybroadcast);
		// Any exception while stopping location updates is ignored so that destroy completes.
		try
		{
			myLocationListener.stopGPSWithRemoveUpdate();
		}
		catch (Exception e) 
		{
			e.toString();
		
		}
	}
	
	/**
	 * Returns true if any network reports CONNECTED. It uses the context set in onCreate.
	 */
	public boolean isConnectingToInternet()
	{
	    ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	      // With no connectivity service, the method returns false.
	      if (connectivity != null)
	      {
	          NetworkInfo[] info = connectivity.getAllNetworkInfo();
	          if (info != null)
	              for (int i = 0; i < info.length; i++)
	                  if (info[i].getState() == NetworkInfo.State.CONNECTED)
	                  {
	                      return true;
	                  }
	 
	      }
	      return false;
	 }
}

/*
 * Lists device setting checks (network location, GPS, mobile data) as CheckSettingsData rows in a
 * ListView, and warns the user or sends them to settings through numbered alert dialogs. The
 * intent extra "checksettings_which" picks the mode. 1008, also the default, fills the rows from
 * this device at once. 1009 shows progress dialog 200 and posts an empty message to refreshHandler
 * 300 ms later. A callback is registered with RequestManager in onCreate and removed in onDestroy,
 * so the two calls must stay paired. onResume and onActivityResult share passwordChecked to decide
 * when PasswordActivity is started with request 310.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.CheckSettingsData;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.push.ServiceState;
import kr.co.welvimex.couplevow.db.DBManager;

public class CheckSettingsActivity extends Activity {
	/**
	 * Mode from the launching intent: 1008 sets the settingsown title and loads rows, 1009 sets
	 * the settingsother title; any other value sets no title and loads no rows.
	 */
	int checkWhich;
	/**
	 * Backing list handed to the adapter; loadCheckItems clears and refills this same object, so
	 * the adapter keeps seeing it.
	 */
	ArrayList<CheckSettingsData> items = null;
	CheckSettingsAdapter adapter = null;
	
	private ListView listView = null;
	
	private int selectedIndex = -1;
	
	PushContainer pushContainer = null;
	
	private AlertDialog.Builder alertBuilder = null;
	private ProgressDialog progressDialog = null;
	
	private boolean needsRecheck = false;
	/**
	 * False until the first onResume finishes; once true, later resumes ask for the settings
	 * password. A successful 310 result, or any 320 result, clears it again, so the next onResume
	 * skips the prompt once.
	 */
	private boolean passwordChecked = false;
	
	/**
	 * Built with this activity during construction, before onCreate, as are the listeners and
	 * delayHandler below.
	 */
	Handler refreshHandler = new CheckSettingsRetryHandler(this);

	View.OnClickListener buttonClickListener = new CheckSettingsFinishListener(this);
	
	private ApiCallback stateListener = new CheckSettingsCallback(this);
	
	Handler delayHandler = new CheckSettingsHandler(this);
			
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.checksettings_ui);
        
		// A missing extra falls back to 1008, so a plain launch checks this device.
		checkWhich = getIntent().getIntExtra("checksettings_which", 1008);
		
        findViewById(R.id.btn_checksettings01).setOnClickListener(buttonClickListener);
        
        items = new ArrayList<CheckSettingsData>();
        adapter = new CheckSettingsAdapter(this, this, R.layout.row_checksettings, items);
        
        listView = (ListView)findViewById(R.id.lv_checksettings01);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CheckSettingsItemSelectListener(this));
        
    	TextView titleTextView = (TextView)findViewById(R.id.tv_checksettings01);
    	
        if (checkWhich == 1008) {
        	titleTextView.setText(R.string.button_settingsown);
        	// Rows are added before the first layout pass, so the adapter set above shows them
        	// without an explicit notify.
        	loadCheckItems();
        } else if (checkWhich == 1009) {
        	titleTextView.setText(R.string.button_settingsother);
        	
        	showDialog(200);
        	// refreshHandler gets message 0 about 300 ms after progress dialog 200 is requested.
        	refreshHandler.sendEmptyMessageDelayed(0, 300);
        }
        
        
        RequestManager.getInstance().registerCallback(stateListener);
    }

	@Override
	protected void onResume() {
		super.onResume();
		
		// Example: the first resume after onCreate finds passwordChecked false, skips the prompt
		// and sets the flag true. A later resume with a nonzero password status and a 4-character
		// password starts PasswordActivity. A null password or one of any other length skips the
		// prompt.
		if (Preferences.getSettingsPwdStatus(this) != 0 &&
			passwordChecked == true)
		{
			String passwd = Preferences.getSettingsPassword(this);
			if (passwd != null && passwd.length() == 4)	{
				Intent intent = new Intent(this, PasswordActivity.class);
				intent.putExtra("password_text", 10);
				startActivityForResult(intent, 310);
				
				// Returning here leaves passwordChecked true. onActivityResult runs before
				// onResume, so after a good entry the flag is already false and the next resume
				// does not prompt; a failed entry leaves it true and the prompt comes back.
				return;
			}
		}
		
		passwordChecked = true;
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super so RequestManager no longer holds this listener once the
		// activity is gone.
		RequestManager.getInstance().unregisterCallback(stateListener);
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Rereads the mock location setting each time the activity is relaunched with a new
		// intent.
		updateMockLocationItem();
		
		int x;
		
		for (x = 0; x < items.size() && items.get(x).getCode() != 0; x++)
    	{
    	}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 200 is built here; any other id returns null, and progressDialog keeps the
		// latest instance.
		Dialog dialog = null;
		
		switch (id)
		{
		case 200:
			progressDialog = new ProgressDialog(this);

	    	progressDialog.setTitle(R.string.dialogprogress_title_requestinfomation);
	    	progressDialog.setMessage(getText(R.string.dialogprogress_networkstatus));
	    	progressDialog.setIndeterminate(true);
	    	// The back key cancels the dialog but a touch outside does not; cancelling runs
	    	// CheckSettingsCancelListener.
	    	progressDialog.setCancelable(true);
	    	progressDialog.setCanceledOnTouchOutside(false);
			
	    	progressDialog.setOnCancelListener(new CheckSettingsCancelListener(this));
			
			dialog = progressDialog;
			break;
		}
		
		return dialog;
	}
	
	public void updateMockLocationItem() {
		int x;
		
		for (x = 0; x < items.size(); x++)
		{
			// Rows are matched by label text, not by position, so every row whose label equals the
			// mock location string is updated.
			if (items.get(x).getLabel().equals(getText(R.string.checksettings_mocklocation)))
			{
				// An unset value reads as 0. A value of 0 (mock locations off) maps to code 1,
				// like an enabled provider in loadCheckItems; any other value maps to 0.
				int setting = Settings.Secure.getInt(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0);
				
				if (setting == 0)	
					items.get(x).setCode(1);
				else
					items.get(x).setCode(0);
			}
		}
		
		// Runs even when no row matched.
		adapter.notifyDataSetChanged();
	}
	
    /**
     * Rebuilds the rows in a fixed order: 0 network provider, 1 GPS, 2 mobile data. Each row
     * starts with its "_no" label. State enabled switches it to the positive label with code 1,
     * none or unknown sets code 2, and any other state keeps the label and the default code of
     * CheckSettingsData. This method does not notify the adapter itself.
     */
    public void loadCheckItems() {
    	items.clear();
    	
		CheckSettingsData item = null;
    	
		item = new CheckSettingsData();
		item.setLabel(getResources().getString(R.string.checksettings_wifi_no));
		ServiceState wifi = AppUtils.getLocationProviderState(this, LocationManager.NETWORK_PROVIDER);
		
		if (ServiceState.enabled == wifi) {
			item.setLabel(getResources().getString(R.string.checksettings_wifi));
			item.setCode(1);
		}
		else if (ServiceState.none == wifi || ServiceState.unknown == wifi) {
			item.setCode(2);
		}
    	items.add(item);
    	
		item = new CheckSettingsData();
		item.setLabel(getResources().getString(R.string.checksettings_gps_no));
		ServiceState gps = AppUtils.getLocationProviderState(this, LocationManager.GPS_PROVIDER);
		
		if (ServiceState.enabled == gps) {
			item.setLabel(getResources().getString(R.string.checksettings_gps));
			item.setCode(1);
		}
		else
		if (ServiceState.none == gps || ServiceState.unknown == gps) {
			item.setCode(2);
		}
    	items.add(item);
    	
		item = new CheckSettingsData();
		item.setLabel(getResources().getString(R.string.checksettings_3g_no));
		
		// Devices flagged by isExcludedDevice skip the mobile data query and get the unknown label
		// with code 3, the only place code 3 is set here.
		if (AppUtils.isExcludedDevice() == true) {
			item.setLabel(getResources().getString(R.string.checksettings_3g_unknown));
			item.setCode(3);
		}
		else {
			ServiceState mobileData = AppUtils.getMobileDataState(this);
			
			if (ServiceState.enabled == mobileData) {
				item.setLabel(getResources().getString(R.string.checksettings_3g));
				item.setCode(1);
			}
			else
			if (ServiceState.none == mobileData || ServiceState.unknown == mobileData) {
				item.setCode(2);
			}
		}
		
    	items.add(item);
	}
    
    // Returns the first launcher package, other than this app, whose list match type is 2 (otherCandidate) or 1.
    private String findOtherLauncherPackage(boolean otherCandidate) {
		// Both lists are read once, before the launcher activities are scanned.
		DBManager dbManager = DBManager.getInstance(this);
		
		List<String> harmfuldbA = dbManager.getHarmfulApps(1);
		List<String> harmfuldbB = dbManager.getHarmfulApps(2);
		
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		List<ResolveInfo> appList = getPackageManager().queryIntentActivities(intent, 0);
		
		// Scans in the order queryIntentActivities returns, so the first match wins; null when
		// nothing matches or the list is empty.
		for (ResolveInfo app : appList)
		{
			// This app's own package is skipped case-insensitively; a package with several
			// launcher activities is checked once per activity.
			if (app.activityInfo.packageName.equalsIgnoreCase(this.getPackageName()))
				continue;
			
			int matchType = AppUtils.matchInLists(harmfuldbA, harmfuldbB, app.activityInfo.packageName);
			
			if (otherCandidate == true) 
			{
				if (matchType == 2)
					return app.activityInfo.packageName;
			}
			else
			{
				if (matchType == 1)
					return app.activityInfo.packageName;
			}
		}
    	
    	return null;
    }
	
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		// 300: any result other than RESULT_OK sets needsRecheck. 310: only RESULT_OK clears
		// passwordChecked. 320: clears it whatever the result, rebuilds the rows and posts message
		// 0 to delayHandler after 200 ms.
		switch (reqCode)
		{
		case 300:
			if (resultCode != RESULT_OK) {
				needsRecheck = true;
			}
			
			break;
		case 310:
			if (resultCode == RESULT_OK) {
				passwordChecked = false;
			}
			break;
		case 320:
			passwordChecked = false;
			loadCheckItems();
			delayHandler.sendEmptyMessageDelayed(0, 200);
			break;
		}
		
	}

	/**
	 * Builds a fresh dialog on each call, chosen by id. 100 to 160 use this device's messages and
	 * 410 to 460 the "_other" variants, each with its own OK listener built with this activity. An
	 * unlisted id still shows a dialog with no title, message or button, and alertBuilder keeps
	 * only the latest builder.
	 */
	void showAlertDialog(int dialogId) {
		if (this != null) {
			alertBuilder = new AlertDialog.Builder(this);

			if (dialogId == 100)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_commonfail);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new CheckSettingsDialogListener(this));
			}
			else if (dialogId == 110)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_checksetting_locationfake);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new CheckSettingsLocationFakeListener(this));
			}
			else if (dialogId == 120)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_checksetting_usenetwork);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new OpenLocationSettingsListener(this));
			}
			else if (dialogId == 130)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_checksetting_usegps);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new LocationSettingsListener(this));
			}
			else if (dialogId == 140)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_checksetting_use3g);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new WirelessSettingsListener(this));
			}
			else if (dialogId == 160)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_checksetting_use3g_unknown);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new WirelessSettingsRetryListener(this));
			}
			else if (dialogId == 150)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_checksetting_taskkiller);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new CheckSettingsTaskKillerListener(this));
			}
			else if (dialogId == 410)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_checksetting_locationfake_other);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new CheckSettingsDialogCloseListener(this));
			}
			else if (dialogId == 420)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				
				// A joiner device type of 2 selects the "_iphone" message; any other value selects
				// the generic one.
				if (Preferences.getJoinerDeviceType(this) == 2)
					alertBuilder.setMessage(R.string.dialogalert_checksetting_usenetwork_other_iphone);
				else
					alertBuilder.setMessage(R.string.dialogalert_checksetting_usenetwork_other);
				
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new CheckSettingsDialogIgnoreListener(this));
			}
			else if (dialogId == 430)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_checksetting_usegps_other);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new CheckSettingsDialogDismissListener(this));
			}
			else if (dialogId == 440)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_checksetting_use3g_other);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new CheckSettingsDialogSkipListener(this));
			}
			else if (dialogId == 460)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_checksetting_use3g_other_unknown);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new CheckSettingsDialogLaterListener(this));
			}
			else if (dialogId == 450)
			{
				alertBuilder.setTitle(R.string.dialogalert_info);
				alertBuilder.setMessage(R.string.dialogalert_checksetting_taskkiller_other);
				alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new CheckSettingsDialogOkListener(this));
			}
			
			alertBuilder.show();
		}
	}
}

package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class SmsFilterDateSettingsListener implements DialogInterface.OnClickListener {
	
	final SMSFilterActivity activity;

	SmsFilterDateSettingsListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int whichButton){
		Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
		activity.startActivity(intent);
	}

}

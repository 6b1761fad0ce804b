/*
 * Dialog button that opens the system date and time settings screen through
 * Settings.ACTION_DATE_SETTINGS, started from the purchase activity.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class CallLogBuyDateSettingsListener implements DialogInterface.OnClickListener{

	final CallLogBuyActivity activity;

	CallLogBuyDateSettingsListener(CallLogBuyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
		activity.startActivity(intent);
	}

}

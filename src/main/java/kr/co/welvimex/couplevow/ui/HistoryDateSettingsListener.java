/*
 * Dialog button handler that opens the system date and time settings screen. It uses
 * startActivity, not startActivityForResult, so no result returns to the activity.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

class HistoryDateSettingsListener implements DialogInterface.OnClickListener {
	final HistoryLocationViewActivity activity;
 
    HistoryDateSettingsListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	public void onClick(DialogInterface dialog, int which) {
 		Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
 		activity.startActivity(intent);
 	}
 }

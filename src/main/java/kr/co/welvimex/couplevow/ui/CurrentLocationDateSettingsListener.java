/*
 * Sends the user to the system date and time settings with a plain startActivity, so no result
 * comes back to the location screen when they return.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog 160 (device time wrong): opens the system date settings.
 */
class CurrentLocationDateSettingsListener implements DialogInterface.OnClickListener {
	final CurrentLocationViewActivity activity;

	CurrentLocationDateSettingsListener(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
	}
}

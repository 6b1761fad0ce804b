/*
 * Sends CheckSettingsActivity to the general wireless settings screen under request code 320, the
 * same code WirelessSettingsListener uses, so both returns cannot be told apart by code.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Alert 160 OK: wireless settings, the mobile data state being unknown. */
class WirelessSettingsRetryListener implements DialogInterface.OnClickListener {
	final CheckSettingsActivity activity;

	WirelessSettingsRetryListener(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 320);
	}
}

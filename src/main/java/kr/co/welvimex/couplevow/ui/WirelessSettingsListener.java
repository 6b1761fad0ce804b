/*
 * Sends CheckSettingsActivity to the system data roaming settings screen under request code 320,
 * so the return comes back to that activity's onActivityResult with that code.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Alert 140 OK: mobile network settings (mobile data). */
class WirelessSettingsListener implements DialogInterface.OnClickListener {
	final CheckSettingsActivity activity;

	WirelessSettingsListener(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS), 320);
	}
}

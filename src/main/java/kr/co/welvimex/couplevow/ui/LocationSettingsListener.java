/*
 * Opens the system location-source settings from alert 130, under request code 320, so the return
 * arrives in CheckSettingsActivity.onActivityResult.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Alert 130 OK: location settings (GPS). */
class LocationSettingsListener implements DialogInterface.OnClickListener {
	final CheckSettingsActivity activity;

	LocationSettingsListener(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 320);
	}
}

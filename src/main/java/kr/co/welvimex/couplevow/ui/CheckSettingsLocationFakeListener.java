/*
 * Starts the system developer options screen for a result under request code 320. This screen
 * stays below it, and the result returns to CheckSettingsActivity under that code.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Alert 110 OK: developer settings, where mock locations are allowed. */
class CheckSettingsLocationFakeListener implements DialogInterface.OnClickListener {
	final CheckSettingsActivity activity;

	CheckSettingsLocationFakeListener(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), 320);
	}
}

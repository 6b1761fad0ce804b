/*
 * Dialog button listener that opens the system date and time settings screen via
 * Settings.ACTION_DATE_SETTINGS, started from the zone-adding activity.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class BDZoneDateSettingsListener implements DialogInterface.OnClickListener {
	final BDZoneAddActivity activity;

	BDZoneDateSettingsListener(BDZoneAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
		activity.startActivity(intent);
	}
}

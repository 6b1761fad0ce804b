package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Alert 150 OK: installed apps, to remove a task killer; not OK marks a recheck. */
class CheckSettingsTaskKillerListener implements DialogInterface.OnClickListener {
	final CheckSettingsActivity activity;

	CheckSettingsTaskKillerListener(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), 300);
	}
}

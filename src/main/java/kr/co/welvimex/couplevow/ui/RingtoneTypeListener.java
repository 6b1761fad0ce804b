package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.Preferences;

/** Alert 180 choice: 0 call, 1 battery becomes the notification bar type. */
class RingtoneTypeListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	RingtoneTypeListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Preferences.setNotiSecretType(activity, which);
		dialog.dismiss();
		activity.handler.sendEmptyMessage(0);
	}
}

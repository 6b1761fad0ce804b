package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.Preferences;

/** Alert 170 OK: stores the number the notification bar calls and refreshes the bar. */
class CallNumberOkListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	CallNumberOkListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Preferences.setNotiCallNumber(activity, activity.callNumberEditText.getText().toString().trim());
		activity.handler.sendEmptyMessage(0);
	}
}

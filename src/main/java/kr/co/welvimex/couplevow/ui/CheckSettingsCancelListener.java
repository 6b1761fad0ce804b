package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** Back while waiting for the partner's settings closes the screen. */
class CheckSettingsCancelListener implements DialogInterface.OnCancelListener {
	final CheckSettingsActivity activity;

	CheckSettingsCancelListener(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}

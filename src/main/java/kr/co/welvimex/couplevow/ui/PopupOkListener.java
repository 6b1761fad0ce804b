package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.Preferences;

/** Alert 190 OK: turns on the popup over a dark screen (the button btn_settings09 shows). */
class PopupOkListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	PopupOkListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Preferences.setSettingsPopupScreenOff(activity, 1);
		activity.popupToggleButton.setBackgroundResource(R.drawable.on);
	}
}

package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** Closes its alert; no action of its own. */
class CheckSettingsDialogIgnoreListener implements DialogInterface.OnClickListener {
	final CheckSettingsActivity activity;

	CheckSettingsDialogIgnoreListener(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

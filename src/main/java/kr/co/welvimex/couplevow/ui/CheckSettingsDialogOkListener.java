package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** Closes its alert; no action of its own. */
class CheckSettingsDialogOkListener implements DialogInterface.OnClickListener {
	final CheckSettingsActivity activity;

	CheckSettingsDialogOkListener(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** Closes its alert; no action of its own. */
class CheckSettingsDialogListener implements DialogInterface.OnClickListener {
	final CheckSettingsActivity activity;

	CheckSettingsDialogListener(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

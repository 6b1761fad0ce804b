package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** Closes its alert; no action of its own. */
class CheckSettingsDialogDismissListener implements DialogInterface.OnClickListener {
	final CheckSettingsActivity activity;

	CheckSettingsDialogDismissListener(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

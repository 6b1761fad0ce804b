package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** Closes its settings alert; no action of its own. */
class LeaveCancelListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	LeaveCancelListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** Closes its settings alert; no action of its own. */
class PopupCancelListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	PopupCancelListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** Closes its settings alert; no action of its own. */
class ErrorOkListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	ErrorOkListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

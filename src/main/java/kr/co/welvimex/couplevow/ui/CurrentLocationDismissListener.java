package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * Closes the location progress dialog 200 (dialog 220 cancel, Config warning cancel).
 */
class CurrentLocationDismissListener implements DialogInterface.OnClickListener {
	final CurrentLocationViewActivity activity;

	CurrentLocationDismissListener(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(200);
	}
}

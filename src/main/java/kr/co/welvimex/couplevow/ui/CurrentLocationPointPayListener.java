package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * Dialog 250, point payment: leads on to the goods choice, dialog 240.
 */
class CurrentLocationPointPayListener implements DialogInterface.OnClickListener {
	final CurrentLocationViewActivity activity;

	CurrentLocationPointPayListener(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showAlertDialog(240);
	}
}

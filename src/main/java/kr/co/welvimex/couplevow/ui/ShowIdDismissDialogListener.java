package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** Cancel of alert 100: only closes the alert. */
class ShowIdDismissDialogListener implements DialogInterface.OnClickListener {

	final ShowIdActivity activity;

	ShowIdDismissDialogListener(ShowIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

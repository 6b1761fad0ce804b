package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** OK of alert 100 ("full or lite"): only closes the alert. */
class ChooseVersionDialogListener implements DialogInterface.OnClickListener {

	final ChooseVersionActivity activity;

	ChooseVersionDialogListener(ChooseVersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

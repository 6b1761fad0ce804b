package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** OK of alert 140 (old version): closes the screen. */
class ShowIdCloseDialogListener implements DialogInterface.OnClickListener {

	final ShowIdActivity activity;

	ShowIdCloseDialogListener(ShowIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

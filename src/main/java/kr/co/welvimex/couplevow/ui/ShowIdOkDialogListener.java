package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** OK of alert 110 (partner already joined): closes the screen. */
class ShowIdOkDialogListener implements DialogInterface.OnClickListener {

	final ShowIdActivity activity;

	ShowIdOkDialogListener(ShowIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

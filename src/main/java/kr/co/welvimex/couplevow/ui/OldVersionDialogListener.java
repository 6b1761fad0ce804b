package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** OK of alert 160 (old version): closes the screen. */
class OldVersionDialogListener implements DialogInterface.OnClickListener {

	final CoupleIdActivity activity;

	OldVersionDialogListener(CoupleIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

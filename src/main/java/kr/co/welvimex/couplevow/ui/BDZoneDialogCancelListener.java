package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * Cancel (back key) handler of alert 150: the dialog just closes.
 */
class BDZoneDialogCancelListener implements DialogInterface.OnCancelListener {
	final BDZoneAddActivity activity;

	BDZoneDialogCancelListener(BDZoneAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}

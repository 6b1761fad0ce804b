package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the config dialog: only removes dialog 200. No location request is sent.
 */
class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final HistoryLocationCallback owner;
	
	CancelDialogListener2(HistoryLocationCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.removeDialog(200);
	}
}

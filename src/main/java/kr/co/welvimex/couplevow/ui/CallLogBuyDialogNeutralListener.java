/*
 * Listener for a call log purchase dialog button; the body is empty, so the click has no effect of
 * its own.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class CallLogBuyDialogNeutralListener implements DialogInterface.OnClickListener{

	final CallLogBuyActivity activity;

	CallLogBuyDialogNeutralListener(CallLogBuyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// NOP
	}

}

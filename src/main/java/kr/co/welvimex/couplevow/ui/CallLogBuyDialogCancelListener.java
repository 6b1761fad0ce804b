/*
 * Call log purchase dialog button listener whose body is empty, so pressing it runs no extra code.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class CallLogBuyDialogCancelListener implements DialogInterface.OnClickListener{

	final CallLogBuyActivity activity;

	CallLogBuyDialogCancelListener(CallLogBuyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// NOP
	}

}

/*
 * Dialog button handler that performs nothing on click, keeping just a reference to the filter
 * screen.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final SMSFilterActivity activity;
	
	ConfirmClickListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

/*
 * Dialog button handler that runs no code of its own on click; it only keeps the filter screen
 * reference.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final SMSFilterActivity activity;
	
	CancelClickListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

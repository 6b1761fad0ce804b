/*
 * Dialog click listener that holds the SMSFilterActivity passed in when it is built.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class HideClickListener implements DialogInterface.OnClickListener {

	/**
	 * Assigned once by the constructor and never reassigned.
	 */
	final SMSFilterActivity activity;
	
	HideClickListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

/*
 * Dialog button handler whose click body is empty; the stored screen reference is its only state.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class SkipClickListener implements DialogInterface.OnClickListener {

	final SMSFilterActivity activity;
	
	SkipClickListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

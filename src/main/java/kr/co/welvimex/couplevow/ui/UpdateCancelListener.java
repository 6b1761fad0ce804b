/*
 * Dialog click handler for SMSFilterActivity whose onClick does nothing; the stored activity is
 * never read here.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {

	final SMSFilterActivity activity;
	
	UpdateCancelListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	     // No implementation.
	}

}

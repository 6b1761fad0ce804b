/*
 * Dialog button handler with an empty click method; it only holds the filter screen it was built
 * with.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {

	final SMSFilterActivity activity;
	
	CloseClickListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

/*
 * A pay select dialog click listener that holds the activity but whose click handler is empty.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class PaySelectSkipClickListener implements DialogInterface.OnClickListener {
	final PaySelectActivity activity;
	
	PaySelectSkipClickListener(PaySelectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}

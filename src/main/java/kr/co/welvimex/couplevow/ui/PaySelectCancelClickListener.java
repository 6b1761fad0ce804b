/*
 * A dialog click listener for the pay select screen that holds the activity but does nothing when
 * clicked.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class PaySelectCancelClickListener implements DialogInterface.OnClickListener {
	final PaySelectActivity activity;
	
	PaySelectCancelClickListener(PaySelectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}

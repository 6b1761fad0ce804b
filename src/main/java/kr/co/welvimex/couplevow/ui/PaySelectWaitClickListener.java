/*
 * A dialog click listener for the pay select activity that takes no action when clicked.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class PaySelectWaitClickListener implements DialogInterface.OnClickListener {
	final PaySelectActivity activity;
	
	PaySelectWaitClickListener(PaySelectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}

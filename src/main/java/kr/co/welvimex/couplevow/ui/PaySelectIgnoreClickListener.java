/*
 * A dialog click listener tied to the pay select activity; its click handler performs no action.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class PaySelectIgnoreClickListener implements DialogInterface.OnClickListener {
	final PaySelectActivity activity;
	
	PaySelectIgnoreClickListener(PaySelectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}

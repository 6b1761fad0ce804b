/*
 * A pay select dialog click listener whose handler is empty, so clicking it changes nothing in the
 * activity.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class PaySelectHideClickListener implements DialogInterface.OnClickListener {
	final PaySelectActivity activity;
	
	PaySelectHideClickListener(PaySelectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}

/*
 * A pay select dialog click listener that keeps a reference to the activity and has an empty click
 * handler.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class PaySelectExtraClickListener implements DialogInterface.OnClickListener {
	final PaySelectActivity activity;
	
	PaySelectExtraClickListener(PaySelectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}

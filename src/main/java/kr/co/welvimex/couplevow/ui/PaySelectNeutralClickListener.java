/*
 * A pay select dialog button listener that stores the activity and does nothing on click.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class PaySelectNeutralClickListener implements DialogInterface.OnClickListener {
	final PaySelectActivity activity;
	
	PaySelectNeutralClickListener(PaySelectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}

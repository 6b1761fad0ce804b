/*
 * Closes the pay select activity when a dialog button is clicked, but only if it was built with
 * finishOnClick true; otherwise the click leaves the screen open.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class PaySelectFinishClickListener implements DialogInterface.OnClickListener {
	private final boolean finishOnClick;
	final PaySelectActivity activity;
	
	PaySelectFinishClickListener(PaySelectActivity activity, boolean finishOnClick) {
		this.activity = activity;
		this.finishOnClick = finishOnClick;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (finishOnClick) {
			activity.finish();
		}
	}
}

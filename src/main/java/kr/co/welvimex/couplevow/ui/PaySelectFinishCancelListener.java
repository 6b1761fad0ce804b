/*
 * Closes the pay select activity when its dialog is cancelled, but only if it was built with
 * finishOnCancel true; otherwise cancelling leaves the screen open.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class PaySelectFinishCancelListener implements DialogInterface.OnCancelListener {
	private final boolean finishOnCancel;
	final PaySelectActivity activity;
	
	PaySelectFinishCancelListener(PaySelectActivity activity, boolean finishOnCancel) {
		this.activity = activity;
		this.finishOnCancel = finishOnCancel;
	}
	
	public void onCancel(DialogInterface dialog) {
		if (finishOnCancel) {
			activity.finish();
		}
	}
	
}

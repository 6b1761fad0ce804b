/*
 * Dialog button listener for LinkStateActivity that takes no action for any button.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class LinkStateDialogListener implements DialogInterface.OnClickListener {
	final LinkStateActivity activity;
	
	LinkStateDialogListener(LinkStateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}

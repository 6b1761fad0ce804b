package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler with an empty onClick. Pressing it runs no code of its own; the stored
 * activity reference is never used.
 */
class HistoryDialogCancelListener implements DialogInterface.OnClickListener {
	final HistoryLocationViewActivity activity;
	 
    HistoryDialogCancelListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	public void onClick(DialogInterface dialog, int which) {
 	}
 }

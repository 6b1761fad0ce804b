/*
 * Dialog button handler that closes and discards dialog 200 through removeDialog. The next
 * showDialog(200) therefore builds it again from scratch.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class HistoryDismissDialogListener implements DialogInterface.OnClickListener {
	final HistoryLocationViewActivity activity;
	 
    HistoryDismissDialogListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	
 	public void onClick(DialogInterface dialog, int which) {
 		activity.removeDialog(200);
	}	
}

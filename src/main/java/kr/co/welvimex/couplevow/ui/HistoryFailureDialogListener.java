/*
 * Dialog button handler that chains to another alert. Any button press on this dialog shows alert
 * 240 through the activity's showAlertDialog.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class HistoryFailureDialogListener implements DialogInterface.OnClickListener {
	final HistoryLocationViewActivity activity;
	 
    HistoryFailureDialogListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	public void onClick(DialogInterface dialog, int which) {
		activity.showAlertDialog(240);
 	}
 }

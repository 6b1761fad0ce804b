/*
 * Dialog button handler that chains to a further alert. Clicking any button of this dialog shows
 * alert 230 through showAlertDialog.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class HistoryErrorDialogListener implements DialogInterface.OnClickListener {
	final HistoryLocationViewActivity activity;
 
    HistoryErrorDialogListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	public void onClick(DialogInterface dialog, int which) {
 		activity.showAlertDialog(230);
 	}
}

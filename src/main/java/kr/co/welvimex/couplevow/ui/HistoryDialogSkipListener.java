package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * Dialog click handler that does nothing when pressed. It holds the activity only as a field, and
 * no state is touched.
 */
class HistoryDialogSkipListener implements DialogInterface.OnClickListener {
	final HistoryLocationViewActivity activity;
	 
    HistoryDialogSkipListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	public void onClick(DialogInterface dialog, int which) {}
 }

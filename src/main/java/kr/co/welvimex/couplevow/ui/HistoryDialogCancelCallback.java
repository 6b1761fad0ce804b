package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * Cancel callback for a history dialog. It keeps the activity reference but does nothing on
 * cancel, adding no behaviour beyond the cancel itself.
 */
class HistoryDialogCancelCallback implements DialogInterface.OnCancelListener {
	final HistoryLocationViewActivity activity;

	HistoryDialogCancelCallback(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	public void onCancel(DialogInterface dialog) {}
 }

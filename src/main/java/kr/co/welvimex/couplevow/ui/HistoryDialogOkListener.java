package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler with an empty onClick. Pressing it performs no action beyond whatever the
 * dialog itself does.
 */
class HistoryDialogOkListener implements DialogInterface.OnClickListener {
	final HistoryLocationViewActivity activity;
 
    HistoryDialogOkListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	public void onClick(DialogInterface dialog, int which) {}
 }

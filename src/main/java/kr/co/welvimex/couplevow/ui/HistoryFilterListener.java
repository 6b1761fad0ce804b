/*
 * Handles a choice in the accuracy filter dialog. The chosen index is saved with
 * Preferences.setRefreshAccuracyFilter, then the dialog is cancelled. Choosing index 1 also shows
 * alert 290 first.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.Preferences;

class HistoryFilterListener implements DialogInterface.OnClickListener {
	final HistoryLocationViewActivity activity;
	 
    HistoryFilterListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	public void onClick(DialogInterface dialog, int which) {
 		if(which == 0){
 		}
 		else if(which == 1){
 			activity.showAlertDialog(290);
 		}
 		
 		Preferences.setRefreshAccuracyFilter(activity, which);
 		dialog.cancel();
	}
}

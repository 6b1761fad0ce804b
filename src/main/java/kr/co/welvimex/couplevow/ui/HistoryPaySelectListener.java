/*
 * Dialog button handler that opens PaySelectActivity for a result with request code 330. It passes
 * the extra payselect set to zoneview_payment, and the outcome returns through onActivityResult.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

class HistoryPaySelectListener implements DialogInterface.OnClickListener {
	final HistoryLocationViewActivity activity;
 
    HistoryPaySelectListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	
 	public void onClick(DialogInterface dialog, int which) {
 		Intent wIntent = new Intent(activity, PaySelectActivity.class);
		wIntent.putExtra("payselect", "zoneview_payment");
		activity.startActivityForResult(wIntent, 330);
	}
 }

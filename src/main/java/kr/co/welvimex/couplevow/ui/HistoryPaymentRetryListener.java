/*
 * Dialog button handler for a repeated payment attempt. It does the same as
 * HistoryPaymentListener: an intent for PaymentActivity is created only for country ISO kr, and it
 * is started with code 320 carrying selectedItem.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

import kr.co.welvimex.couplevow.common.AppUtils;

class HistoryPaymentRetryListener implements DialogInterface.OnClickListener {
	final HistoryLocationViewActivity activity;
	 
    HistoryPaymentRetryListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	public void onClick(DialogInterface dialog, int which) {
 		String networkCountryIso = AppUtils.getNetworkCountryIso(activity.getApplicationContext());
 		Intent i = null;

		if(networkCountryIso.equalsIgnoreCase("kr")){
			i = new Intent (activity, PaymentActivity.class);
		}
		i.putExtra("payment_which", activity.selectedItem);
		activity.startActivityForResult(i, 320);
	}
 }

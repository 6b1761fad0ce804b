/*
 * Opens PaySelectActivity with the extra payselect set to calllog_payment. The purchase activity
 * receives the result under request code 340.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

class CallLogBuyPaymentListener implements DialogInterface.OnClickListener{

	final CallLogBuyActivity activity;

	CallLogBuyPaymentListener(CallLogBuyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent mIntent = new Intent(activity, PaySelectActivity.class);
		mIntent.putExtra("payselect", "calllog_payment");
		activity.startActivityForResult(mIntent, 340);
	}

}

/*
 * Dialog button whose click opens another alert, id 140, on the purchase activity.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class CallLogBuyRetryListener implements DialogInterface.OnClickListener{

	final CallLogBuyActivity activity;

	CallLogBuyRetryListener(CallLogBuyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showAlert(140);
	}

}

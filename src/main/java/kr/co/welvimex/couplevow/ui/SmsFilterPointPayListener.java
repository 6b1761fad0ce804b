package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.api.ReqCheck;

/** Point payment of alert 180: with enough points checks the slot and buys it, else alert 170. */
class SmsFilterPointPayListener implements DialogInterface.OnClickListener {

	final SMSFilterActivity activity;

	SmsFilterPointPayListener(SMSFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int balance = 0;
		// If reading the balance throws, it stays 0.
		try {
			balance = RequestManager.getInstance().getPointBalance();
		} catch (ErrorException e) {
			e.printStackTrace();
		}
		if (balance < SMSFilterActivity.SLOT_PRICE) {
			activity.showAlertDialog(170);
			return;
		}
		activity.showDialog(210);
		activity.currentRequest = new ReqCheck(String.valueOf(activity.filter.getId()));
		try {
			RequestManager.getInstance().sendRequest(activity.currentRequest);
		} catch (ErrorException e) {
			activity.removeDialog(210);
			activity.showAlertDialog(194);
		}
	}
}

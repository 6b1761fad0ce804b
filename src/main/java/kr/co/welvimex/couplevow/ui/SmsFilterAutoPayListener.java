package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

/** Automatic payment of alert 180: the payment choice screen (request 340). */
class SmsFilterAutoPayListener implements DialogInterface.OnClickListener {

	final SMSFilterActivity activity;

	SmsFilterAutoPayListener(SMSFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, PaySelectActivity.class);
		intent.putExtra("payselect", "smsfilter_payment");
		activity.startActivityForResult(intent, 340);
	}
}

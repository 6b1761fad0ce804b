package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

/** OK on the "not enough points" alert (170): opens the point charge screen. */
class SmsFilterPointChargeListener implements DialogInterface.OnClickListener {

	final SMSFilterActivity activity;

	SmsFilterPointChargeListener(SMSFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, PointChargeActivity.class));
	}
}

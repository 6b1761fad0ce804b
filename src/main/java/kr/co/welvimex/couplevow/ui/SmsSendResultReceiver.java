/*
 * Broadcast receiver held by ConfirmRegisterCoupleActivity; whatever intent arrives, its only
 * action is to remove that activity's dialog 210, and it reads nothing from the intent.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "SMS_SENT": the text has left, so dialog 210 closes. */
class SmsSendResultReceiver extends BroadcastReceiver {

	final ConfirmRegisterCoupleActivity activity;

	SmsSendResultReceiver(ConfirmRegisterCoupleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.removeDialog(210);
	}
}

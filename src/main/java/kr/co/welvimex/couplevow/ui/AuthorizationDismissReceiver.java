/*
 * Broadcast receiver that, on any broadcast delivered to it, removes progress dialog 210 from its
 * AuthorizationCodeActivity, the dialog the resend button shows before calling sendAuthCode.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 수신하면 진행 다이얼로그(210)를 닫는다. */
class AuthorizationDismissReceiver extends BroadcastReceiver {
	final AuthorizationCodeActivity activity;

	AuthorizationDismissReceiver(AuthorizationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		getResultCode();
		activity.removeDialog(210);
	}
}

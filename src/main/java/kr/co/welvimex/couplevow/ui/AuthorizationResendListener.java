/*
 * Handles the resend button by showing progress dialog 210 first and then calling sendAuthCode on
 * the activity; AuthorizationDismissReceiver removes that same dialog.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

/** 
 * 재전송 버튼이 눌렸을 때...
 * 인증번호를 다시 요청한다.
 */
class AuthorizationResendListener implements View.OnClickListener {
	final AuthorizationCodeActivity activity;

	AuthorizationResendListener(AuthorizationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showDialog(210);
		activity.sendAuthCode();
	}
}

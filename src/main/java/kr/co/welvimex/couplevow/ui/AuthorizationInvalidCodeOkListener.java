/*
 * Dialog button listener on the authorization screen that does nothing when clicked, because its
 * handler body is empty.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * 아무 동작도 하지 않는다.
 */
class AuthorizationInvalidCodeOkListener implements DialogInterface.OnClickListener {
	final AuthorizationCodeActivity activity;

	AuthorizationInvalidCodeOkListener(AuthorizationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		
	}
}

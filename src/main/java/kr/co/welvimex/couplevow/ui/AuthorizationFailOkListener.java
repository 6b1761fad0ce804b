/*
 * Dialog button listener for the authorization screen whose click handler is empty, so the press
 * has no effect here.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * 아무 동작도 하지 않는다.
 */
class AuthorizationFailOkListener implements DialogInterface.OnClickListener {
	final AuthorizationCodeActivity activity;

	AuthorizationFailOkListener(AuthorizationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		
	}
}

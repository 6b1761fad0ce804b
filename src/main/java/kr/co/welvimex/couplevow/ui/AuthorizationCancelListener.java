/*
 * Dialog button listener bound to the authorization screen whose click handler is empty, so
 * pressing it does nothing in this class.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** 아무 동작도 하지 않는다. */
class AuthorizationCancelListener implements DialogInterface.OnClickListener {
	final AuthorizationCodeActivity activity;

	AuthorizationCancelListener(AuthorizationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		
	}
}

/*
 * Dialog button listener for the authorization screen with an empty click handler; a press
 * triggers nothing from this class.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * 아무 동작도 하지 않는다.
 */
class AuthorizationDismissListener implements DialogInterface.OnClickListener {
	final AuthorizationCodeActivity activity;

	AuthorizationDismissListener(AuthorizationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		
	}
}

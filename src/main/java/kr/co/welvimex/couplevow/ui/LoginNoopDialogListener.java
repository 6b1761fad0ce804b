package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** OK/Cancel of the login screen's message alerts: only closes the alert. */
class LoginNoopDialogListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	LoginNoopDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

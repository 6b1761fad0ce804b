package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

/** Cancel of alert 170: signs up with a new id instead. */
class UniqueIdCancelListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	UniqueIdCancelListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(activity, AccountActivity.class), LoginActivity.REQ_ACCOUNT);
	}
}

package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** Cancel/OK of ConfirmRegisterCoupleActivity's alerts that only close the alert. */
class ConfirmRegisterNoopListener implements DialogInterface.OnClickListener {

	final ConfirmRegisterCoupleActivity activity;

	ConfirmRegisterNoopListener(ConfirmRegisterCoupleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

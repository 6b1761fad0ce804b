package kr.co.welvimex.couplevow.ui;

import android.view.View;

/** btn_sendsms: asks for the number to send the id to (alert 120). */
class ConfirmRegisterSmsButtonListener implements View.OnClickListener {

	final ConfirmRegisterCoupleActivity activity;

	ConfirmRegisterSmsButtonListener(ConfirmRegisterCoupleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showAlertDialog(120);
	}
}

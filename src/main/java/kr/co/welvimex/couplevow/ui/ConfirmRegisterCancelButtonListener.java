/*
 * Opens the screen's confirmation alert 100; the withdrawal itself runs only when that alert's OK
 * listener does.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

/** btn_registercancel: asks to cancel the couple request (alert 100). */
class ConfirmRegisterCancelButtonListener implements View.OnClickListener {

	final ConfirmRegisterCoupleActivity activity;

	ConfirmRegisterCancelButtonListener(ConfirmRegisterCoupleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showAlertDialog(100);
	}
}

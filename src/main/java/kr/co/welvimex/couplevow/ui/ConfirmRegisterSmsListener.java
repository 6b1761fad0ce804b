package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import kr.co.welvimex.couplevow.common.Preferences;

/** OK of alert 120: texts the own invite id to the typed number (dialog 210 until sent). */
class ConfirmRegisterSmsListener implements DialogInterface.OnClickListener {

	final ConfirmRegisterCoupleActivity activity;

	ConfirmRegisterSmsListener(ConfirmRegisterCoupleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String number = activity.smsCodeInput.getText().toString().trim();
		if (number.length() > 0) {
			activity.showDialog(210);
			activity.sendSms(number, Preferences.getMasterId(activity));
		}
	}
}

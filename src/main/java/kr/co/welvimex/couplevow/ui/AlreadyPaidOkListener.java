package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class AlreadyPaidOkListener implements DialogInterface.OnClickListener {

	final SMSFilterActivity activity;
	
	AlreadyPaidOkListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

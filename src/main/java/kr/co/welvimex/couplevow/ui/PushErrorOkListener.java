package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class PushErrorOkListener implements DialogInterface.OnClickListener {

	final SMSFilterActivity activity;
	
	PushErrorOkListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

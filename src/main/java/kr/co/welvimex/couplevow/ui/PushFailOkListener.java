package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class PushFailOkListener implements DialogInterface.OnClickListener {
	
	final SMSFilterActivity activity;
	
	PushFailOkListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No implementation.
	}

}

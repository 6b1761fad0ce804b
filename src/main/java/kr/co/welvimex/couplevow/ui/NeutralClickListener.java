package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class NeutralClickListener implements DialogInterface.OnClickListener {

	final SMSFilterActivity activity;
	
	NeutralClickListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	     // No implementation.
	}

}

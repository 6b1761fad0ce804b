package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
	
	final SMSFilterActivity activity;
	
	DismissClickListener2(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No implementation.
	}

}

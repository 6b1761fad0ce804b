package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class RetryClickListener2 implements DialogInterface.OnClickListener {

	final SMSFilterActivity activity;
	
	RetryClickListener2(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

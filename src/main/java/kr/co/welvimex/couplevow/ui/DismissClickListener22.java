package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class DismissClickListener22 implements DialogInterface.OnClickListener {

	final SMSFilterActivity activity;
	
	DismissClickListener22(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

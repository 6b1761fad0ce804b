/*
 * Progress dialog whose back key first asks the filter screen to cancel its request, then closes
 * the dialog as usual.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.ProgressDialog;
import android.content.Context;

class BackAwareProgressDialog extends ProgressDialog {

	final SMSFilterActivity activity;
	
	BackAwareProgressDialog(SMSFilterActivity a, Context context) {
		super(context);
		activity = a;
	}
	
	@Override
	public void onBackPressed() {
		activity.cancelRequest();
		super.onBackPressed();
	}
}

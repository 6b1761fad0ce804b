package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** Back on alert 140: closes AlertActivity. */
class AlertCancelListener implements DialogInterface.OnCancelListener {

	final AlertActivity activity;

	AlertCancelListener(AlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}

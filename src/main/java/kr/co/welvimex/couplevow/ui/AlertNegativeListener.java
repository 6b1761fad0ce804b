package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** Cancel of alert 140: closes AlertActivity. */
class AlertNegativeListener implements DialogInterface.OnClickListener {

	final AlertActivity activity;

	AlertNegativeListener(AlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

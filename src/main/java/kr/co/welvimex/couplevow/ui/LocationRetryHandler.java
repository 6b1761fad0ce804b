package kr.co.welvimex.couplevow.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the progress dialog and shows the alert whose id is the message's what (130 from
 * LocationTimeoutTask).
 */
class LocationRetryHandler extends Handler {
	final CurrentLocationViewActivity activity;

	LocationRetryHandler(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.removeDialog(200);
		activity.showAlertDialog(msg.what);
	}
}

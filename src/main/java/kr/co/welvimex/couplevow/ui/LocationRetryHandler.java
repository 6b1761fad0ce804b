package kr.co.welvimex.couplevow.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the alert whose id is the message's what (130 from LocationTimeoutTask).
 */
class LocationRetryHandler extends Handler {
	final CurrentLocationViewActivity activity;

	LocationRetryHandler(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showAlertDialog(msg.what);
	}
}

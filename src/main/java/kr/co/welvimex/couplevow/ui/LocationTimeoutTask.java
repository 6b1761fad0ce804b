package kr.co.welvimex.couplevow.ui;

import java.util.TimerTask;

/**
 * Fires 7 minutes after a location request: when still unanswered, closes the progress dialog and
 * has the UI thread show the timeout alert 130.
 */
class LocationTimeoutTask extends TimerTask {
	final CurrentLocationViewActivity activity;

	LocationTimeoutTask(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.requestPending) {
			activity.removeDialog(200);
			activity.requestPending = false;
			activity.messageHandler.sendEmptyMessage(130);
		}
	}
}

package kr.co.welvimex.couplevow.ui;

import java.util.TimerTask;

/**
 * Fires 7 minutes after a location request: when still unanswered, has the UI thread close the
 * progress dialog and show the timeout alert 130.
 */
class LocationTimeoutTask extends TimerTask {
	final CurrentLocationViewActivity activity;

	LocationTimeoutTask(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.requestPending) {
			activity.requestPending = false;
			activity.messageHandler.sendEmptyMessage(130);
		}
	}
}

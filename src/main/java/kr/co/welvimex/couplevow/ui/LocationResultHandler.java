package kr.co.welvimex.couplevow.ui;

import android.os.Handler;
import android.os.Message;

/**
 * A new location was stored (or an item bought): ends a pending request, so its timeout alert
 * does not follow, and redraws.
 */
class LocationResultHandler extends Handler {
	final CurrentLocationViewActivity activity;

	LocationResultHandler(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.requestPending && activity.timer != null) {
			activity.removeDialog(200);
			activity.requestPending = false;
			activity.timer.cancel();
			activity.timer = null;
		}
		activity.drawCurrentLocation();
	}
}

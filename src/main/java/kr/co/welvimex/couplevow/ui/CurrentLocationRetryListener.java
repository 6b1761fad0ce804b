/*
 * Repeats the location request from the Config warning, showing progress dialog 200 first, the
 * same steps the callback takes when there is nothing to warn about.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * Config warning OK: asks the partner's location again.
 */
class CurrentLocationRetryListener implements DialogInterface.OnClickListener {
	final CurrentLocationViewActivity activity;

	CurrentLocationRetryListener(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showDialog(200);
		activity.requestLocation();
	}
}

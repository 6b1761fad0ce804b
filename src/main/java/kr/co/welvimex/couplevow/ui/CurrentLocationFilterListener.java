/*
 * Stores the pressed index as the accuracy-filter setting and closes the dialog; index 1 first
 * shows notice 290, and any other index is stored without notice.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.Preferences;

/**
 * Dialog 270: stores the accuracy-filter choice (0 off, 1 on); choosing 1 also shows notice 290.
 */
class CurrentLocationFilterListener implements DialogInterface.OnClickListener {
	final CurrentLocationViewActivity activity;

	CurrentLocationFilterListener(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 1)
			activity.showAlertDialog(290);
		Preferences.setRefreshAccuracyFilter(activity, which);
		dialog.cancel();
	}
}

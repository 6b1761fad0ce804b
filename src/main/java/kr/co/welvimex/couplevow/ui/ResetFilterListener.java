/*
 * Clears the filter word by pushing an empty filter, after cancelling command 11 and showing
 * dialog 200. The resetting flag tells the push-result callback to reset the stored filter rather
 * than save it.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.util.AppLogger;

class ResetFilterListener implements DialogInterface.OnClickListener {
	
	final SMSFilterActivity activity;
	
	ResetFilterListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showDialog(200);
		try {
			// A failed cancel is ignored and the reset continues.
			RequestManager.getInstance().cancelCommand(11);
		} catch (ErrorException e2) {
		}
		try {
			activity.resetting = true;
			activity.filter.setFilter("");

			PushContainer container = new PushContainer(DataOperation.Set, activity.filter);
			RequestManager.getInstance().sendPush(container);

			activity.pendingContainer = container;
		} catch (ErrorException e1) {
			AppLogger.error("ui", "Exception", e1);
			// Cleared so that a later normal save isn't treated as a reset.
			activity.resetting = false;
			activity.removeDialog(200);
			activity.showAlertDialog(160);

		}
	}

}

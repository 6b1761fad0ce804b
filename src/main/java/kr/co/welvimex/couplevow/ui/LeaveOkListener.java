/*
 * Runs when the leave alert is confirmed: shows progress dialog 200, sends the unjoin-and-leave
 * request for the stored own id, and keeps that request in userInfo so MessageOkListener.close can
 * end the settings screen once the reply message is closed.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

/** Alert 140 OK: ends the couple and deletes the account; SettingsEventListener takes the reply. */
class LeaveOkListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	LeaveOkListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showDialog(200);
		try {
			ReqApp req = ReqApp.unjoinAndLeave(DBManager.getInstance(activity).getMyCallNumber());
			RequestManager.getInstance().sendRequest(req);
			// Set only after sending succeeds; when sending throws, userInfo keeps its earlier
			// value.
			activity.userInfo = req;
		} catch (ErrorException e) {
			AppLogger.error("ui", "Exception", e);
			activity.removeDialog(200);
			activity.showAlertDialog(150);
		}
	}
}

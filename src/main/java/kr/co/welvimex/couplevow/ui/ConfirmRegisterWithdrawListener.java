/*
 * Sends the unjoin request for the user's own number and records it in registerData, where the
 * register callback matches the reply to close the waiting screen.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

/** OK of alert 100: withdraws the couple request (unjoin2, dialog 200). */
class ConfirmRegisterWithdrawListener implements DialogInterface.OnClickListener {

	final ConfirmRegisterCoupleActivity activity;

	ConfirmRegisterWithdrawListener(ConfirmRegisterCoupleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The progress dialog goes up first and is taken down again if building or sending the
		// request throws.
		activity.showDialog(200);
		try {
			ReqApp req = ReqApp.unjoin(DBManager.getInstance(activity).getMyCallNumber());
			RequestManager.getInstance().request(req);
			activity.registerData = req;
		} catch (ErrorException e) {
			activity.removeDialog(200);
			AppLogger.error("ui", "Exception", e);
		}
	}
}

package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

/** Break vow on alert 100: ends the old couple (unjoin2, dialog 220) so the link can be asked again. */
class AuthorizationUnjoinListener implements DialogInterface.OnClickListener {
	final AuthorizationCodeActivity activity;

	AuthorizationUnjoinListener(AuthorizationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.showDialog(220);
		try {
			// The resend uses the call number stored in the database.
			ReqApp req = ReqApp.createResend(DBManager.getInstance(activity).getMyCallNumber());
			ApiClient.getInstance().send(req);
			// dataStore is updated only when send returns without throwing.
			activity.dataStore = req;
		} catch (ErrorException e) {
			AppLogger.error("ui", "Exception", e);
		}
	}
}

package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

/** Break vow on alert 100: ends the old couple (unjoin2, dialog 210) so a join can follow. */
class ShowIdApplyClickListener implements DialogInterface.OnClickListener {

	final ShowIdActivity activity;

	ShowIdApplyClickListener(ShowIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showDialog(210);
		try {
			ReqApp req = ReqApp.unjoin(DBManager.getInstance(activity).getMyCallNumber());
			RequestManager.getInstance().request(req);
			activity.userInfo = req;
		} catch (ErrorException e) {
			activity.removeDialog(210);
			AppLogger.error("ui", "Exception", e);
		}
	}
}

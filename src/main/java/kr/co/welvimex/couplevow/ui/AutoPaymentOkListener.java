/*
 * Shows progress dialog 200, then builds a stop-auto-payment request for this phone's call number
 * and hands it to RequestManager. The request is kept in activity.userInfo. When building or
 * sending throws ErrorException, the progress dialog is removed and alert 150 is shown instead.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.api.ReqStopAutoPayment;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

/** Alert 192 OK: asks the pay server to stop the auto payment; SettingsEventListener takes the reply. */
class AutoPaymentOkListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	AutoPaymentOkListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showDialog(200);
		try {
			ReqStopAutoPayment req = new ReqStopAutoPayment(DBManager.getInstance(activity).getMyCallNumber());
			RequestManager.getInstance().sendRequest(req);
			// Stored only after sendRequest returns, so a failed send leaves userInfo as it was.
			activity.userInfo = req;
		} catch (ErrorException e) {
			AppLogger.error("ui", "Exception", e);
			activity.removeDialog(200);
			activity.showAlertDialog(150);
		}
	}
}

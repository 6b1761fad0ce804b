/*
 * Sends a password-recovery request built from the typed id and the network country code, and
 * records it in currentApp only once it has been sent.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.util.AppLogger;

/** OK of alert 130: asks the server to send the password of the typed id to its email. */
class FindPassOkListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	FindPassOkListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The progress dialog is shown before the request and removed again only when building or
		// sending throws.
		activity.showDialog(200);
		try {
			ReqApp app = ReqApp.findPassword(activity.findPassField.getText().toString(), AppUtils.getNetworkCountryIso(activity));
			RequestManager.getInstance().request(app);
			activity.currentApp = app;
		} catch (ErrorException e) {
			activity.removeDialog(200);
			AppLogger.error("ui", "Exception", e);
		}
	}
}

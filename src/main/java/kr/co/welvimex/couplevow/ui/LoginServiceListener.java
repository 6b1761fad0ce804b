/*
 * Handles app-server replies for the login screen, matching only the ReqApp object the screen
 * stored in currentApp. A matched reply clears currentApp, closes the progress dialog its method
 * opened (210 for the id lookup, 200 for login and password search) and branches by method. A
 * successful login hands control back to MainActivity's start flow through RESULT_OK.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.app.ErrorCode;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.ResApp;
import kr.co.welvimex.couplevow.data.app.RequestMethod;
import kr.co.welvimex.couplevow.db.DBManager;

/**
 * Replies to the login screen's request (currentApp): getuserid finds an id bound to this device
 * (offered by UniqueIdActivity), login stores the account and ends the step (alerts 120 refused,
 * 140 other errors), find_pass shows where the password went (150) or that no account exists (160).
 */
class LoginServiceListener extends ApiCallback {

	final LoginActivity activity;

	LoginServiceListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onRequestResult(Message2 request, ResponseData response) {
		// Compared by reference, so only the exact object the screen sent matches; any other reply
		// returns false and is left unhandled here.
		if (request != activity.currentApp || request.getType() != MessageType.ReqApp) {
			return false;
		}
		ReqApp app = (ReqApp) request;
		ResApp res = (ResApp) response;
		// Cleared before branching, so a second delivery of the same reply no longer matches and
		// is ignored.
		activity.currentApp = null;
		if (app.getMethod() == RequestMethod.getuserid) {
			activity.removeDialog(210);
			if (res.isReady() && !TextUtils.isEmpty(res.getDomain())) {
				// Keeping the id also makes the sign-up button show alert 170 instead of opening
				// AccountActivity.
				activity.uniqueId = res.getDomain();
				activity.startActivityForResult(new Intent(activity, UniqueIdActivity.class).putExtra("uniqueid", activity.uniqueId), LoginActivity.REQ_UNIQUEID);
			}
		} else if (app.getMethod() == RequestMethod.login) {
			activity.removeDialog(200);
			if (res.isReady()) {
				// Own id and push password are the two values MainActivity.checkAccountState needs
				// non-empty to pass the login step; RESULT_OK keeps MainActivity from finishing.
				DBManager.getInstance(activity).setMyCallNumber(app.getMyId());
				Preferences.setMyPushPassword(activity, app.getPass());
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else if (res.getError() == ErrorCode.PasswordFail || res.getError() == ErrorCode.NotRegistered || res.getError() == ErrorCode.InvalidID) {
				activity.showAlert(120);
			} else {
				activity.showAlert(140);
			}
		} else if (app.getMethod() == RequestMethod.find_pass) {
			activity.removeDialog(200);
			if (res.isReady()) {
				activity.foundEmail = res.getEmail();
				activity.showAlert(150);
			} else if (res.getError() == ErrorCode.NotRegistered) {
				activity.showAlert(160);
			} else {
				activity.showAlert(140);
			}
		}
		return true;
	}
}

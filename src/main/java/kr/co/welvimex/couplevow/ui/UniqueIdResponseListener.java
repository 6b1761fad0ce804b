/*
 * Handles the server reply to the one request UniqueIdActivity keeps in pendingRequest. Only that
 * exact object is claimed; the wait dialog 200 is then closed. A ready reply with a non-empty
 * domain saves the account and finishes the screen, and any other reply shows a toast instead.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;
import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.app.ResApp;
import kr.co.welvimex.couplevow.db.DBManager;

/** Reply to the getuserid of UniqueIdActivity: stores the device's account and ends with RESULT_OK. */
class UniqueIdResponseListener extends ApiCallback {

	final UniqueIdActivity activity;

	UniqueIdResponseListener(UniqueIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onRequestResult(Message2 request, ResponseData response) {
		// Identity comparison, not equals: replies to any other request return false and leave the
		// activity untouched.
		if (request != activity.pendingRequest) {
			return false;
		}
		activity.pendingRequest = null;
		activity.removeDialog(200);
		ResApp res = (ResApp) response;
		if (res.isReady() && !TextUtils.isEmpty(res.getDomain())) {
			DBManager.getInstance(activity).setMyCallNumber(res.getDomain());
			Preferences.setMyPushPassword(activity, res.getJoinDomain());
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}

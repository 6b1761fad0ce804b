package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.Intent;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.app.ErrorCode;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.ResApp;
import kr.co.welvimex.couplevow.data.app.RequestMethod;

/**
 * Replies to ShowIdActivity's request (userInfo): join4 success waits for the partner in
 * ConfirmRegisterCoupleActivity, its errors give alerts 100/110/140/130; unjoin2 (break vow)
 * only closes dialog 210, or gives 130 on failure.
 */
class ShowIdJoinResponseListener extends ApiCallback {

	final ShowIdActivity activity;

	ShowIdJoinResponseListener(ShowIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onRequestResult(Message2 request, ResponseData response) {
		if (request != activity.userInfo) {
			return false;
		}
		activity.userInfo = null;
		ReqApp app = (ReqApp) request;
		ResApp res = (ResApp) response;
		if (app.getMethod() == RequestMethod.join4) {
			activity.removeDialog(200);
			if (res.isResult()) {
				activity.startActivity(new Intent(activity, ConfirmRegisterCoupleActivity.class));
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else if (res.getError() == ErrorCode.YouAreAlreadyJoined) {
				activity.showAlertDialog(100);
			} else if (res.getError() == ErrorCode.JoinerIsAlreadyJoined) {
				activity.showAlertDialog(110);
			} else if (res.getError() == ErrorCode.OldVersion) {
				activity.showAlertDialog(140);
			} else {
				activity.showAlertDialog(130);
			}
		} else if (app.getMethod() == RequestMethod.unjoin2) {
			activity.removeDialog(210);
			if (!res.isResult()) {
				activity.showAlertDialog(130);
			}
		}
		return true;
	}
}

package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.db.DBManager;

/**
 * Reply to the cancel request (registerData): closes the waiting screen, or alert 110 on failure.
 * The link forming closes it too.
 */
class ConfirmRegisterCallback extends ApiCallback {

	final ConfirmRegisterCoupleActivity activity;

	ConfirmRegisterCallback(ConfirmRegisterCoupleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onRequestResult(Message2 request, ResponseData response) {
		if (request != activity.registerData) {
			return false;
		}
		activity.registerData = null;
		activity.removeDialog(200);
		if (response.isReady()) {
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		} else {
			activity.showAlertDialog(110);
		}
		return true;
	}

	/** The partner accepted: the link formed, so the waiting screen closes as onCreate does. */
	@Override
	public boolean onCode(int code) {
		if (DBManager.getInstance(activity).getContract() != 2) {
			return false;
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		return true;
	}
}

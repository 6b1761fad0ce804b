package kr.co.welvimex.couplevow.ui;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.ResponseData;

/**
 * Reply to the request in activity.userInfo (leave or stop auto payment). On success the request
 * stays in userInfo until the message dialog is closed (see MessageOkListener).
 */
class SettingsEventListener extends ApiCallback {
	final SettingsActivity activity;

	SettingsEventListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onRequestResult(Message2 request, ResponseData response) {
		if (activity.userInfo == null || !request.equals(activity.userInfo))
			return false;
		activity.removeDialog(200);
		if (response.isReady()) {
			activity.showMessageDialog(activity.getString(request.getType() == MessageType.ReqApp
					? R.string.settings_leave_done : R.string.settings_auto_payment_stopped));
		} else {
			activity.userInfo = null;
			activity.showAlertDialog(150);
		}
		return true;
	}
}

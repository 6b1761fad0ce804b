package kr.co.welvimex.couplevow.ui;

import android.content.Intent;
import android.view.View;
import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.util.AppLogger;

/**
 * uniqueid_btn_usedid fetches the account bound to this device to keep using it (dialog 200,
 * reply in UniqueIdResponseListener); uniqueid_btn_newid goes to sign-up, whose result goes to
 * this screen's caller.
 */
class UniqueIdClickListener implements View.OnClickListener {

	final UniqueIdActivity activity;

	UniqueIdClickListener(UniqueIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.uniqueid_btn_usedid) {
			activity.showDialog(200);
			try {
				ReqApp app = ReqApp.getUserId(AppUtils.getUniqueId(activity));
				RequestManager.getInstance().request(app);
				activity.pendingRequest = app;
			} catch (ErrorException e) {
				activity.removeDialog(200);
				AppLogger.error("ui", "Exception", e);
			}
		} else if (v.getId() == R.id.uniqueid_btn_newid) {
			activity.startActivity(new Intent(activity, AccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
			activity.finish();
		}
	}
}

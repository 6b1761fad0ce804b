package kr.co.welvimex.couplevow.ui;

import android.content.Intent;
import android.view.View;
import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.util.AppLogger;

/**
 * btn_login01 logs in (id of 6+ and password of 4+ characters, else alerts 100/110), btn_login02
 * signs up (asking first about an id already bound to this device, alert 170), btn_login03 asks
 * for the id whose password is to be found (alert 130).
 */
class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_login01) {
			String id = activity.idField.getText().toString();
			String pass = activity.passwordField.getText().toString();
			if (id.length() < 6) {
				activity.showAlert(100);
				return;
			}
			if (pass.length() < 4) {
				activity.showAlert(110);
				return;
			}
			activity.showDialog(200);
			try {
				ReqApp app = ReqApp.login(id, pass, AppUtils.getUniqueId(activity));
				RequestManager.getInstance().request(app);
				activity.currentApp = app;
			} catch (ErrorException e) {
				activity.removeDialog(200);
				AppLogger.error("ui", "Exception", e);
			}
		} else if (v.getId() == R.id.btn_login02) {
			if (activity.uniqueId != null) {
				activity.showAlert(170);
			} else {
				activity.startActivityForResult(new Intent(activity, AccountActivity.class), LoginActivity.REQ_ACCOUNT);
			}
		} else if (v.getId() == R.id.btn_login03) {
			activity.showAlert(130);
		}
	}
}

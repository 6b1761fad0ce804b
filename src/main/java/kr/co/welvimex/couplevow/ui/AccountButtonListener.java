/*
 * Validates the sign-up form on the AccountActivity in a fixed order and stops at the first
 * failing field with its alert. When all fields pass, it shows progress dialog 200, stores the
 * call number, push password and email locally, and sends a join request through ApiClient built
 * from those values plus device and network data.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

/**
 * 사용자로부터 입력받은 값들이 맞는지 확인하고 가입 요청을 전송한다.
 */
class AccountButtonListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountButtonListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_account01) {
			String callNumber = activity.idInput.getText().toString();
			// Checks run number, password, confirmation, then email, so a form with a 5-digit
			// number and a mismatched password shows only alert 100.
			if (callNumber == null || callNumber.length() < 6) {
				activity.showAlert(100); // 번호 파라미터 짧음
				return;
			}

			String password = activity.passwordInput.getText().toString();
			if (password == null || password.length() < 4) {
				activity.showAlert(110); // 비밀번호 파라미터 짧음
				return;
			}

			String doubleCheck = activity.passwordConfirmInput.getText().toString();
			if (!password.equals(doubleCheck)) {
				activity.showAlert(120); // 비밀번호 불일치
				return;
			}
			
			String email = activity.emailInput.getText().toString();
			if (email == null || email.length() < 8) {
				activity.showAlert(140); // 이메일 파라미터 짧음
				return;
			}

			activity.showDialog(200);

			// The values are saved before the request is built, so they stay stored even when
			// createJoin or send throws.
			DBManager db = DBManager.getInstance(activity);
			db.setMyCallNumber(callNumber);
			Preferences.setMyPushPassword(activity, password);
			Preferences.setEmail(activity, email);

			String  iUid= AppUtils.getUniqueId(activity);

			try {
				ReqApp req = ReqApp.createJoin(
						callNumber, 
						password, 
						AppUtils.getNetworkCountryIso(activity), 
						AppUtils.getDeviceInfo(activity),
						AppUtils.formatPhoneNumber(AppUtils.getLocalPhoneNumber(activity),AppUtils.getNetworkCountryIso(activity)),
						email,
						iUid
						);  
				
				ApiClient.getInstance().send(req);

			} catch (ErrorException e) {
				// On failure the progress dialog is removed and the error is only logged; no alert
				// is shown.
				activity.removeDialog(200);
				AppLogger.error("ui", "Exception", e);
			}
		}
	}
}

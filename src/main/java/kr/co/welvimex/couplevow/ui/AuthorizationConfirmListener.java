/*
 * Handles the confirm button of the authorization screen by checking the typed text against the
 * master email read from the DB. Only on a match does it show progress dialog 200 and send an
 * authorization request built from the stored call numbers, the saved ISO codes and device info.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Context;
import android.view.View;

import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

/**
 * 확인버튼이 눌렸을 때 실행된다.
 * 입력한 값이 저장된 이메일과 같으면 ReqApp 요청을 생성해 전송하고, 다르면 알림을 띄운다.
 */
class AuthorizationConfirmListener implements View.OnClickListener {
	final AuthorizationCodeActivity activity;

	AuthorizationConfirmListener(AuthorizationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Context applicationContext = activity.getApplicationContext();

		DBManager db = DBManager.getInstance(activity);
		String authorizationCode = db.getMasterCallNumber();
		String callNumber = db.getMyCallNumber();
		
		String sEmail = db.getMasterEmail();
		String iEmail = activity.authCodeInput.getText().toString();
		// An empty stored or typed value gives the same alert 120 as a mismatch.
		if ( sEmail == null || sEmail.length() <=0 || iEmail == null || iEmail.length() <=0) {
			activity.showAlert(120);
			return;
		}

		if (!sEmail.equals(iEmail)) {
			activity.showAlert(120);
			return;
		}
		
		activity.showDialog(200);

		try {
			ReqApp req = ReqApp.createAuthorization(
					callNumber, 
					authorizationCode, 
					Preferences.getMyIso(applicationContext),  
					Preferences.getJoinIso(applicationContext),
					AppUtils.getDeviceInfo(applicationContext)
					);
			ApiClient.getInstance().send(req);
			// dataStore is set only after send returns normally, so a failed send leaves its
			// previous value.
			activity.dataStore = req;

		} catch (ErrorException e) {
			AppLogger.error("ui", "Exception", e);
			// On failure the progress dialog is removed before alert 130 is shown.
			activity.removeDialog(200);
			activity.showAlert(130);
		}
	}
}

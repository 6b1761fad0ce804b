package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

/**  
 * 다시 시도하기 버튼이 눌렸을 때 실행.
 * 인증번호를 다시 받고자 서버에 신호를 보낸다.
 */
class AuthorizationRetryListener implements DialogInterface.OnClickListener {
	final AuthorizationCodeActivity activity;

	AuthorizationRetryListener(AuthorizationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.showDialog(220);
		try {
			// The resend uses the call number stored in the database.
			ReqApp req = ReqApp.createResend(DBManager.getInstance(activity).getMyCallNumber());
			ApiClient.getInstance().send(req);
			// dataStore is updated only when send returns without throwing.
			activity.dataStore = req;
		} catch (ErrorException e) {
			AppLogger.error("ui", "Exception", e);
		}
	}
}

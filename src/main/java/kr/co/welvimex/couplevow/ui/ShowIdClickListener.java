package kr.co.welvimex.couplevow.ui;

import android.content.pm.PackageManager;
import android.view.View;
import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

/**
 * btn_showid01 asks to join the id chosen in the spinner with the chosen edition (join4, dialog
 * 200); btn_showid02 closes the screen.
 */
class ShowIdClickListener implements View.OnClickListener {

	final ShowIdActivity activity;

	ShowIdClickListener(ShowIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_showid02) {
			activity.finish();
			return;
		}
		int pos = activity.idSpinner.getSelectedItemPosition();
		if (v.getId() != R.id.btn_showid01 || pos < 0) {
			return;
		}
		String joinId = activity.idList.get(pos);
		DBManager db = DBManager.getInstance(activity);
		db.setMasterCallNumber(joinId);
		Preferences.setOriginJoinId(activity, joinId);
		int versionCode = 0;
		try {
			versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		activity.showDialog(200);
		try {
			ReqApp req = ReqApp.joinVersioned(db.getMyCallNumber(), joinId, Preferences.getMyPushPassword(activity),
					Preferences.getAppVersion(activity) == 1 ? "full" : "lite", versionCode);
			RequestManager.getInstance().request(req);
			activity.userInfo = req;
		} catch (ErrorException e) {
			activity.removeDialog(200);
			AppLogger.error("ui", "Exception", e);
		}
	}
}

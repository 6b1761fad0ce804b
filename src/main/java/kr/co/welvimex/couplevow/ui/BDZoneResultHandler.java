/*
 * Completes a zone add or edit once the push reply arrives. onPushResult acts only on the
 * container the activity is waiting for. On success it stores the returned Zone locally: as a new
 * row when the OK button shows the add label, otherwise as an update. It then closes with
 * RESULT_OK.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorCode;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.push.Error;
import kr.co.welvimex.couplevow.data.push.PushErrorCode;
import kr.co.welvimex.couplevow.data.push.Zone;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

class BDZoneResultHandler extends ApiCallback{

	final BDZoneAddActivity activity;

	BDZoneResultHandler(BDZoneAddActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onPushResult(ErrorException error, PushContainer pushContainer) {
		if (pushContainer.equals(activity.pushContainer)) {
			activity.removeDialog(200);
			if (error.getCode() == ErrorCode.OK) {
				// Only the first item of the container is read, and it is cast to Zone.
				Zone item = (Zone)pushContainer.getItems().get(0);
				DBManager dbManager = DBManager.getInstance(activity);
				if (activity.okButton.getText().equals(activity.getString(R.string.button_add))) {
					dbManager.saveZoneMaster(item);
				} else {
					dbManager.updateZoneMaster(item);
				}
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				activity.showAlert(120);
				AppLogger.error("BDZoneAddActivity", "AppResult", error);
			}
			// Clearing pushContainer makes any later reply for the same container return false.
			activity.pushContainer = null;
			return true;
		}
		return false;
	}

	@Override
	public boolean onPushError(Error pushError) {
		// XMPP connection failures show no alert. Every push error is still reported as handled.
		if (pushError.getCode() != PushErrorCode.FailedConnectXmpp) {
			activity.showAlert(130);
		}
		return true;
	}

}

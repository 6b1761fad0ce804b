/*
 * Reacts to server replies for the account screen, claiming only ReqApp messages in
 * onRequestResult. A successful register reply records that the device id was sent, returns
 * RESULT_OK and closes the activity. An AlreadyID error shows alert 130 instead.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;

import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.app.ErrorCode;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.RequestMethod;
import kr.co.welvimex.couplevow.data.app.ResApp;

class AccountResultHandler extends ApiCallback{

	final AccountActivity activity;

	AccountResultHandler(AccountActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onRequestResult(Message2 request, ResponseData response) {
		// Returns false for any other message type. ReqApp replies count as handled even when
		// their method is not register.
		boolean handled = true;
		if (request.getType() == MessageType.ReqApp) {
			ReqApp reqApp = (ReqApp)request;
			ResApp resApp = (ResApp)response;
			if (reqApp.getMethod() == RequestMethod.register) {
				activity.removeDialog(200);
				if (resApp.isResult()) {
					Preferences.setSendDeviceId(activity,true);
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else if (resApp.getError() == ErrorCode.AlreadyID) {
					activity.showAlert(130);
				}
			}
		} else {
			handled = false;
		}
		return handled;
	}

}

/*
 * Completes a reconnect started by LinkStateClickListener. Both handlers act only while
 * activity.checkedFlag is set and always return true.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;

import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.data.push.Error;
import kr.co.welvimex.couplevow.data.push.PushErrorCode;

class LinkStateEventHandler extends ApiCallback {
	final LinkStateActivity activity;

	LinkStateEventHandler(LinkStateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onPushError(Error error) {
		if(activity.checkedFlag && error != null) {
			// A failed XMPP connection ends the attempt with alert 100; other push errors are
			// ignored.
			if (error.getCode() == PushErrorCode.FailedConnectXmpp) {
				activity.checkedFlag = false;
				
				activity.removeDialog(200);
				activity.showAlert(100);
			} 
		}
	
		return true;
	}
	
	@Override
	public boolean onDisconnect() {
		// A disconnect during the attempt closes the screen with RESULT_OK.
		if (activity.checkedFlag) {
			activity.removeDialog(200);
			
			activity.setResult(Activity.RESULT_OK);
			activity.finish();	
		}
		
		
		return true;
	}

}

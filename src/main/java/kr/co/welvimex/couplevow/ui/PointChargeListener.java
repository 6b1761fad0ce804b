/*
 * API callback that claims only replies to the screen's pointRequest. On a successful point query
 * it signals the screen's handler to refresh.
 */
package kr.co.welvimex.couplevow.ui;

import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.ResponseData;

class PointChargeListener extends ApiCallback {

	final PointChargeActivity activity;
	
	PointChargeListener(PointChargeActivity a) {
		activity = a;
	}
	
	@Override
	public boolean onResponse(Message2 request, ResponseData result) {
		boolean handled = false;
		if (request.equals(activity.pointRequest)) {
			if ((request.getType() == MessageType.ReqGetPoint) && result.isSuccess()) {
				activity.handler.sendEmptyMessage(0);
			}
			// Any reply to pointRequest counts as handled, including a failed one.
			handled = true;
		}
		return handled;
	}

}

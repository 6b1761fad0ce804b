package kr.co.welvimex.couplevow.ui;

import android.os.Handler;
import android.os.Message;

class HistoryTimeoutHandler extends Handler {
	final HistoryLocationViewActivity activity;

	HistoryTimeoutHandler(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	@Override
	public void handleMessage(Message msg) {
		// Any incoming message closes the progress dialog and is forwarded to mHandlerPoll as
		// what 130.
		activity.removeDialog(200);
		activity.mHandlerPoll.sendEmptyMessage(130);
	}
}

/*
 * Handler that turns a message whose what is 130 into alert dialog 130 on the activity. Messages
 * with any other code are ignored.
 */
package kr.co.welvimex.couplevow.ui;

import android.os.Handler;
import android.os.Message;

class HistoryMessageHandler extends Handler {
	final HistoryLocationViewActivity activity;

	HistoryMessageHandler(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	@Override
	public void handleMessage(final Message msg) {
		// 메시지 처리하는 핸들러
		if(msg.what == 130)
			activity.showAlertDialog(130);
	}	
}

package kr.co.welvimex.couplevow.ui;

import android.os.Message;

import java.util.TimerTask;

class HistoryTimeoutTask extends TimerTask {
	final HistoryLocationViewActivity activity;
	 
    HistoryTimeoutTask(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	@Override
	public void run() {
		// Runs on the timer thread. Clearing the flag before sending means one message per pending
		// request. The progress dialog is closed by mHandlerMain, on the UI thread.
		if (activity.requestPending) {
			// dispatch message handler
    		activity.requestPending = false;
			final Message msg = activity.mHandlerMain.obtainMessage();
			activity.mHandlerMain.sendMessage(msg);
		}
	}
}

/*
 * Runs after an upload attempt. It dismisses dialog 200, then either closes with RESULT_OK or
 * shows alert 100 when uploadSucceeded is false.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class BoardResultHandler extends Handler{

	final BoardActivity activity;

	BoardResultHandler(BoardActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.removeDialog(200);
		if (activity.uploadSucceeded == true) {
			// The album alarm is sent only when postNo is null or empty and bbsType is not
			// "board".
			if ((activity.postNo == null || activity.postNo.length() == 0) && !activity.bbsType.equals("board")) {
				activity.sendAlbumAlarm();
			}
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			activity.showAlert(100);
		}
	}

}

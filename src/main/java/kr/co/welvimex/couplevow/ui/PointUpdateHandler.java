/*
 * Handler that reads the current point total from RequestManager on any message and shows it in
 * the tv_point view.
 */
package kr.co.welvimex.couplevow.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ErrorException;

class PointUpdateHandler extends Handler {

	final PointChargeActivity activity;
	
	PointUpdateHandler(PointChargeActivity a) {
		activity = a;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Runs on the looper this handler was created with, so the view is updated on that thread.
		try {
			int point = RequestManager.getInstance().getPoint();
			((TextView)activity.findViewById(R.id.tv_point)).setText(String.valueOf(point));
		} catch (ErrorException e) {
			e.printStackTrace();
		}
	}

}

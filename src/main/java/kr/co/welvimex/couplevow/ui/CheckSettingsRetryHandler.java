package kr.co.welvimex.couplevow.ui;

import android.os.Handler;
import android.os.Message;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.PushAction;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.push.Config;
import kr.co.welvimex.util.AppLogger;

/**
 * Asks the partner's phone for its settings (a Get of Config by push); CheckSettingsCallback takes
 * the answer. Retried every 500 ms while the service cannot take it.
 */
class CheckSettingsRetryHandler extends Handler {
	final CheckSettingsActivity activity;

	CheckSettingsRetryHandler(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			PushContainer container = new PushContainer(PushAction.Get, new Config());
			RequestManager.getInstance().sendPush(container);
			// The send result and the answer reach the main thread after this.
			activity.pushContainer = container;
		} catch (ErrorException e) {
			AppLogger.error("ui", "Exception", e);
			if (!activity.isFinishing())
				sendEmptyMessageDelayed(0, 500);
		}
	}
}

package kr.co.welvimex.couplevow.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * After a notification bar setting changed: redraws the bar label and has the service's
 * notification bar rebuild itself.
 */
class SettingsHandler extends Handler {
	final SettingsActivity activity;

	SettingsHandler(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.updateNotiBarText();
		activity.sendBroadcast(new Intent("kr.co.welvimex.couplevow.intent.notification.display"));
	}
}

package kr.co.welvimex.couplevow.ui;

import android.os.Handler;
import android.os.Message;

/** Shortly after a system settings screen closed: shows the reloaded rows. */
class CheckSettingsHandler extends Handler {
	final CheckSettingsActivity activity;

	CheckSettingsHandler(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.updateMockLocationItem();
	}
}

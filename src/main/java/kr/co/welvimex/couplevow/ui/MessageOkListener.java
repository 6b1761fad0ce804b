/*
 * Closes the reply alert; the static close is shared with MessageCancelListener, so OK and back
 * act the same.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.DialogInterface;

import kr.co.welvimex.couplevow.data.MessageType;

/** Closes the reply message; after leaving, the settings screen closes too. */
class MessageOkListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	MessageOkListener(SettingsActivity activity) {
		this.activity = activity;
	}

	static void close(SettingsActivity activity) {
		// userInfo holds a ReqApp only after LeaveOkListener sent the leave request, so only that
		// reply finishes settings with RESULT_OK; it is cleared either way.
		if (activity.userInfo != null && activity.userInfo.getType() == MessageType.ReqApp) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
		activity.userInfo = null;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		close(activity);
	}
}

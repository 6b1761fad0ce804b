package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** Back on the reply message: as its OK button. */
class MessageCancelListener implements DialogInterface.OnCancelListener {
	final SettingsActivity activity;

	MessageCancelListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		MessageOkListener.close(activity);
	}
}

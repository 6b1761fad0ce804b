package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** OK of alert 170: puts the id bound to this device into the id field. */
class UniqueIdOkListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	UniqueIdOkListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.idField.setText(activity.uniqueId);
	}
}

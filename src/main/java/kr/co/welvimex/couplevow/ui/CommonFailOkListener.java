package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/** OK of the common-failure alert 130: only closes the alert. */
class CommonFailOkListener implements DialogInterface.OnClickListener {

	final ShowIdActivity activity;

	CommonFailOkListener(ShowIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK of an alert. In AlertActivity (alert 140) it brings MainActivity to the front and closes the
 * alert screen; elsewhere it only closes the alert.
 */
class AlertOkClickListener implements DialogInterface.OnClickListener {

	final Activity activity;

	AlertOkClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity instanceof AlertActivity) {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}

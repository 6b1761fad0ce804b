/*
 * Dialog button on the alert screen that returns to the main screen and closes the alert.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

class GoMainListener implements DialogInterface.OnClickListener {

	final AlertActivity activity;
	
	GoMainListener(AlertActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, MainActivity.class);
		// CLEAR_TOP closes the activities above an existing main screen instead of stacking a new
		// one on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

}

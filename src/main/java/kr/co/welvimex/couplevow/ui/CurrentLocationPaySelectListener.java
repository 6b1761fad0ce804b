/*
 * Starts the payment-method choice for the current-location screen, passing the payselect extra as
 * zoneview_payment; the outcome arrives in the activity's onActivityResult under request code 330.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog 250, auto payment: opens PaySelectActivity; the result returns under request code 330.
 */
class CurrentLocationPaySelectListener implements DialogInterface.OnClickListener {
	final CurrentLocationViewActivity activity;

	CurrentLocationPaySelectListener(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, PaySelectActivity.class);
		intent.putExtra("payselect", "zoneview_payment");
		activity.startActivityForResult(intent, 330);
	}
}

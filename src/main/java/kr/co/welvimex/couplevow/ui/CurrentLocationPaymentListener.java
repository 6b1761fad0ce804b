package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

import kr.co.welvimex.couplevow.common.AppUtils;

/**
 * Dialogs 170 and 220 OK: opens the point charge page (PaymentActivity, Korean networks only) for
 * the chosen goods; the result returns under request code 320.
 */
class CurrentLocationPaymentListener implements DialogInterface.OnClickListener {
	final CurrentLocationViewActivity activity;

	CurrentLocationPaymentListener(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No payment page outside Korea.
		if (!AppUtils.getNetworkCountryIso(activity.getApplicationContext()).equalsIgnoreCase("kr"))
			return;
		Intent intent = new Intent(activity, PaymentActivity.class);
		intent.putExtra("payment_which", activity.abc);
		activity.startActivityForResult(intent, 320);
	}
}

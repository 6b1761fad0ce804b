/*
 * OK button of the renew-location dialog from HistoryLocationCallback: shows progress dialog 200
 * and requests the current location, like the no-problem branch there.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
	final HistoryLocationCallback owner;
	
	RetryDialogListener(HistoryLocationCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.showDialog(200);			
		owner.activity.requestCurrentLocation();
	}
}

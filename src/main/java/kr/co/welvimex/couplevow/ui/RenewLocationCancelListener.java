/*
 * Cancel button of the renew-location dialog built in HistoryLocationCallback.onConfigPush:
 * removes progress dialog 200 and requests no location.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class RenewLocationCancelListener implements DialogInterface.OnClickListener {
	final HistoryLocationCallback owner;
	
	RenewLocationCancelListener(HistoryLocationCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.removeDialog(200);
	}
}

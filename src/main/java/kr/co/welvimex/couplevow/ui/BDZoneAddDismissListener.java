/*
 * Dialog button listener on the zone-adding screen with an empty click handler, so clicking it
 * does nothing here.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * 아무 동작도 하지 않는 리스너
 *
 */
class BDZoneAddDismissListener implements DialogInterface.OnClickListener {
	final BDZoneAddActivity activity;

	BDZoneAddDismissListener(BDZoneAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		
	}
}

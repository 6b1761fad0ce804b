/*
 * Dialog button listener for the zone-adding screen whose click handler is empty, so a press does
 * nothing here.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * 아무 동작도 하지 않는 리스너
 */
class BDZoneAddCancelListener implements DialogInterface.OnClickListener {
	final BDZoneAddActivity activity;

	BDZoneAddCancelListener(BDZoneAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		
	}
}

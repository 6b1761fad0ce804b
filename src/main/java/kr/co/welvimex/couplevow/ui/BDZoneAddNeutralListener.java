/*
 * Dialog button listener tied to the zone-adding screen whose click handler is empty, so a press
 * changes nothing.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * 아무 동작도 하지 않는 리스너
 *
 */
class BDZoneAddNeutralListener implements DialogInterface.OnClickListener { 
	final BDZoneAddActivity activity; 

	BDZoneAddNeutralListener(BDZoneAddActivity activity) {
		this.activity = activity;  
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		
	}
}

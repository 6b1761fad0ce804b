/*
 * On confirmation, empties the location history table but keeps its newest entry, then redraws the
 * history on screen.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.data.LocationHistoryData;
import kr.co.welvimex.couplevow.db.DBManager;

class HistoryClearConfirmListener implements DialogInterface.OnClickListener {
	final HistoryLocationViewActivity activity;
 
    HistoryClearConfirmListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	public void onClick(DialogInterface dialog, int which) {
 		final DBManager dbManager = DBManager.getInstance(activity);
 		// Read before clearTable because the table is empty afterwards. Re-adding the saved row
 		// leaves exactly that one point.
 		LocationHistoryData lastLocation = dbManager.getLastLocationHistory();
 		dbManager.clearTable(DBManager.locationHistoryTable);
 		dbManager.addLocationHistory(lastLocation);
 		activity.drawHistoryLocations();
 	}
 }

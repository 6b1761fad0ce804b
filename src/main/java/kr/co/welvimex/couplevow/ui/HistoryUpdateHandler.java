/*
 * Handler that redraws the history locations on the activity for every message it receives,
 * whatever its what code or payload.
 */
package kr.co.welvimex.couplevow.ui;

import android.os.Handler;
import android.os.Message;

class HistoryUpdateHandler extends Handler {
	final HistoryLocationViewActivity activity;

	HistoryUpdateHandler(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	
 	@Override
	public void handleMessage(Message msg) 
	{
		activity.drawHistoryLocations();
    	return;
	}
}

/*
 * Checks the point balance against the price of the selected goods code and, if the balance covers
 * it, sends a ReqBuy tracked in usingItemsRequest.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.api.ReqBuy;

/**
 * Dialog 240 OK: buys the chosen unlimited-refresh goods with points (progress 210), or shows
 * dialog 170 when the balance is short.
 */
class CurrentLocationBuyListener implements DialogInterface.OnClickListener {
	final CurrentLocationViewActivity activity;

	CurrentLocationBuyListener(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int cost = 0;
		// Codes 18, 19 and 20 cost 12000, 36000 and 72000; any other code leaves cost at 0, which
		// any balance covers.
		if ("18".equals(activity.abc))
			cost = 12000;
		else if ("19".equals(activity.abc))
			cost = 36000;
		else if ("20".equals(activity.abc))
			cost = 72000;
		int points = 0;
		// If reading the balance fails it stays 0, so only a cost of 0 passes.
		try {
			points = RequestManager.getInstance().getPoints();
		} catch (ErrorException e) {
			e.printStackTrace();
		}
		if (cost <= points) {
			activity.usingItemsRequest = new ReqBuy(activity.abc, "1");
			try {
				RequestManager.getInstance().requestBuy(activity.usingItemsRequest);
				activity.showDialog(210);
			} catch (ErrorException e) {
				e.printStackTrace();
			}
		} else {
			activity.showAlertDialog(170);
		}
	}
}

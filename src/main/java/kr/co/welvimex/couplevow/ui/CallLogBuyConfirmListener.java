/*
 * Confirms a purchase paid with points. It maps the selected option to a price and compares that
 * price with the point balance from RequestManager. If the balance is enough, it sends a ReqBuy
 * for pendingItem and shows progress dialog 210; otherwise it shows alert 150.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.api.ReqBuy;

class CallLogBuyConfirmListener implements DialogInterface.OnClickListener{

	final CallLogBuyActivity activity;

	CallLogBuyConfirmListener(CallLogBuyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// => 포인트결제 기능.
		int moneyValue = 0;
		// Example: option "14" costs 3600. Any value other than 13, 14 or 15 leaves the price at
		// 0.
		if (activity.selectedValue.equals("13")) moneyValue = 1200;
		else if (activity.selectedValue.equals("14")) moneyValue = 3600;
		else if (activity.selectedValue.equals("15")) moneyValue =7200;
		
		// If the balance lookup throws, the balance stays 0.
		int balance = 0;
		try {
			balance = RequestManager.getInstance().getPointBalance();
		} catch (ErrorException e) {
			e.printStackTrace();
		}
		
		if (moneyValue <= balance) {
			try {
				RequestManager.getInstance().setRequestType(13);
			}catch (ErrorException e) {
			}

			 activity.pendingRequest = new ReqBuy(activity.selectedValue, String.valueOf(activity.pendingItem.getId()));
			 
			  try {
				 RequestManager.getInstance().sendRequest(activity.pendingRequest);
				 activity.showDialog(210);
				} catch (ErrorException e1) {
					e1.printStackTrace();
				}  
		} else {
				activity.showAlert(150);
		}
	}

}

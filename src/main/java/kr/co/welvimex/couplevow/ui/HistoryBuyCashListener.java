/*
 * Dialog button handler that buys the item in activity.selectedItem. It maps the code to a price
 * and reads the current points from RequestManager. It then either sends a ReqBuy and shows dialog
 * 210, or shows alert 170.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.api.ReqBuy;

class HistoryBuyCashListener implements DialogInterface.OnClickListener {
	final HistoryLocationViewActivity activity;
	 
    HistoryBuyCashListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	public void onClick(DialogInterface dialog, int which) {
		int costMoney = 0;
		// Codes other than 18, 19 and 20 leave the price at 0, so the check below passes whenever
		// points are zero or more.
		if(activity.selectedItem.equals("18"))
			costMoney = 12000;
		else if(activity.selectedItem.equals("19"))
			costMoney = 36000;
		else if(activity.selectedItem.equals("20"))
			costMoney = 72000;
        int currentPoints = 0;
        try{
            // If this throws, currentPoints stays 0, and only a zero price gets through.
            currentPoints = RequestManager.getInstance().getPoints();
            
        }catch(ErrorException e){
            e.printStackTrace();
        }
 		
		if(costMoney <= currentPoints){
			// 사용하기 요청한다.
			activity.usingItemsRequest = new ReqBuy(activity.selectedItem, "1");
	        try{
	            RequestManager.getInstance().requestBuy(activity.usingItemsRequest);
	            activity.showDialog(210);
	        }catch(ErrorException e){
	            e.printStackTrace();
	        }
		}
		else{
			activity.showAlertDialog(170);
		}
	}	
}

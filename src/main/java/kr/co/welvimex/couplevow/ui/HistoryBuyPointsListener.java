/*
 * Dialog button handler that buys activity.selectedItem with points. It prices codes 6, 11 and 12
 * and compares the price with RequestManager's points. If enough, it sends a ReqBuy and shows
 * dialog 210; if not, it shows alert 170.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.api.ReqBuy;

class HistoryBuyPointsListener implements DialogInterface.OnClickListener {
	final HistoryLocationViewActivity activity;
 
    HistoryBuyPointsListener(HistoryLocationViewActivity activity) {
        this.activity = activity;
     }
 	public void onClick(DialogInterface dialog, int which) {
		int costMoney = 0;
		// An unlisted code keeps costMoney at 0. For example, code 7 with 500 points passes, since
		// 0 <= 500.
		if(activity.selectedItem.equals("6"))
			costMoney = 1000;
		else if(activity.selectedItem.equals("11"))
			costMoney = 3000;
		else if(activity.selectedItem.equals("12"))
			costMoney = 6000;
 		
        int currentLevel = 0;
        try{
            // Despite its name, currentLevel holds the points total. If the call throws, it stays
            // 0.
            currentLevel = RequestManager.getInstance().getPoints();
            
        }catch(ErrorException e){
            e.printStackTrace();
        }
 	
		if(costMoney <= currentLevel){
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

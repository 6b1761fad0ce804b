/*
 * Switches the auto payment to goods id "2". It reads the user's call number, copies the matching
 * goods list entry into the activity's selectedGoods, sends an update request and shows dialog
 * 200, which the response handler removes when the update answers.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.GoodsData;
import kr.co.welvimex.couplevow.data.api.ReqUpdateAutoPayment;
import kr.co.welvimex.couplevow.db.DBManager;

class PaySelectLocationClickListener implements DialogInterface.OnClickListener {
	final PaySelectActivity activity;
	
	PaySelectLocationClickListener(PaySelectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		DBManager dbManager = DBManager.getInstance(activity);
		try {
			String callnumber = dbManager.getMyCallNumber();
			activity.payType = "2";
			for (GoodsData item : activity.goodsList) {
				// If no entry has id "2", selectedGoods keeps whatever it held before, so the
				// request below needs the list to contain this id or an earlier selection.
				if (item.getGoodsId().equals(activity.payType)) {
					activity.selectedGoods = item;
					break;
				}
			}
			RequestManager.getInstance().request(new ReqUpdateAutoPayment(callnumber, activity.selectedGoods.getGoodsId()));
			activity.showDialog(200);
			
		} catch (ErrorException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Receives API responses for the pay select screen and branches on the message type: app
 * registration, the goods list (ReqRefund), auto payment updates and the used items list. It
 * shares state with the activity through its fields. This code fills goodsList and enabled. The
 * plan listeners set payType and selectedGoods, which choose the success message here.
 * lastPaymentTime sets the item dates. A successful auto payment update fires a ReqUsingItems
 * request, and that answer then rewrites the local buy items and pushes each one.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.view.View;

import java.util.List;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.DataMap;
import kr.co.welvimex.couplevow.data.GoodsData;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.api.ReqUsingItems;
import kr.co.welvimex.couplevow.data.app.ErrorCode;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.RequestMethod;
import kr.co.welvimex.couplevow.data.app.ResApp;
import kr.co.welvimex.couplevow.data.push.CallLogBuyItem;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

class PaySelectResponseHandler extends ApiCallback {
	final PaySelectActivity activity;
	
	PaySelectResponseHandler(PaySelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onResponse(Message2 msg, ResponseData responseData) {
		boolean isUpdated = false;
		String buf;
		if (msg.getType() == MessageType.ReqApp) {
			isUpdated = true;
			ReqApp reqApp = (ReqApp)msg;
			ResApp resApp = (ResApp)responseData;
			// Only registration responses act here: success closes the screen with RESULT_OK, an
			// AlreadyID error shows alert 130 and any other error shows nothing, though dialog 200
			// is removed in every case.
			if (reqApp.getMethod() == RequestMethod.register) {
				activity.removeDialog(200);
				if (resApp.isReady()) {
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					if (resApp.getErrorCode() == ErrorCode.AlreadyID) {
						activity.showAlertDialog(130);
					}
				}
			}
		} else if (msg.getType() == MessageType.ReqRefund) {
			activity.removeDialog(200);
			if (responseData.isReady()) {
				
				boolean isAutoPaymentType = false;
				List<DataMap> goodslist = responseData.getDataList();
				if (goodslist != null ) {
					// Each returned item is appended to goodsList rather than replacing earlier
					// entries, and any item that is not expired marks an auto payment as active.
					for (DataMap item : goodslist) {
						GoodsData goods = (GoodsData)item;
						activity.goodsList.add(goods);
						if (!goods.isExpired()) {
							isAutoPaymentType = true;
						}
					}

					// The already-paid layout replaces both pay buttons only when an active item
					// exists and no plan has yet been picked on this screen. Preferences decides
					// between the premium and location texts, and only the premium case hides the
					// pay date.
					if (isAutoPaymentType && activity.payType == null) {
						activity.pay1Button.setVisibility(View.GONE);
						activity.pay2Button.setVisibility(View.GONE);
						if (Preferences.isPremiumUser(activity)) {
							activity.notPayLayout.setVisibility(View.GONE);
							activity.alreadyPayLayout.setVisibility(View.VISIBLE);
							activity.changeTitleView.setText(R.string.pay_premium_using);
							activity.priceView.setText(R.string.pay_premium_price);
							activity.functionView.setText(R.string.pay_premium_function);
							activity.payDateView.setVisibility(View.GONE);
							activity.changeButton.setVisibility(View.GONE);
							activity.changeView.setVisibility(View.VISIBLE);
						} else {
							activity.notPayLayout.setVisibility(View.GONE);
							activity.alreadyPayLayout.setVisibility(View.VISIBLE);
							activity.changeTitleView.setText(R.string.pay_location_using);
							activity.priceView.setText(R.string.pay_location_price);
							activity.functionView.setText(R.string.pay_location_function);
							activity.changeButton.setVisibility(View.GONE);
							activity.changeView.setVisibility(View.VISIBLE);
						}
					}
				}

				try {
					// Only the text "true", in any letter case, gives true; any other text, or
					// null, sets enabled to false.
					activity.enabled = Boolean.parseBoolean(responseData.getExtra());
				} catch (Exception e) {
				}
				
			} else {
				buf = activity.getString(R.string.main_networktrouble);
				activity.showMessageDialog(buf, true);
			}
		} else if (msg.getType() == MessageType.ReqUpdateAutoPayment) {
			activity.removeDialog(200);
			if (responseData.isReady()) {
				try {
					// On success the used items list is requested again so the ReqUsingItems
					// branch below can update the local items; if that request fails, it is
					// ignored and the message still shows.
					RequestManager.getInstance().request(new ReqUsingItems());
				} catch (ErrorException e) {
				}
				// payType "1" shows the premium message with the selected goods name formatted
				// into it; every other value shows the location message.
				if (activity.payType == "1") {
					buf = activity.getString(R.string.dialogalert_pay_update_premium_success);
					buf = String.format(buf, activity.selectedGoods.getGoodsName());
					activity.showMessageDialog(buf, true);
				} else {
					buf = activity.getString(R.string.dialogalert_pay_update_location_success);
					activity.showMessageDialog(buf, true);
				}
			} else {
				buf = activity.getString(R.string.dialogalert_pay_update_fail);
				activity.showMessageDialog(buf, false);
			}
		} else if (msg.getType() == MessageType.ReqUsingItems) {
			if (responseData.isReady()) {
				// For payType "2" the local items are left unchanged and the method returns true
				// at once.
				if (activity.payType == "2") {
					return true;
				}
				
				DBManager dbManager = DBManager.getInstance(activity);
				List<CallLogBuyItem> list = dbManager.getCallLogDuraMasters();
				// Each item gets start lastPaymentTime and end lastPaymentTime + 4717440000000 ms,
				// so a start of 1000 gives an end of 4717440001000. A lastPaymentTime of -1 leaves
				// both dates unchanged, but the slot is still enabled.
				long sdate = activity.lastPaymentTime;
				// 54600 days after the payment time
				long edate = activity.lastPaymentTime + 4717440000000L; 
				for (CallLogBuyItem item : list) {
					if (sdate != -1) item.setSdate(sdate);
					if (sdate != -1) item.setEdate(edate);
					item.setSlotEnable(true);
					// The item is saved locally before a Set push of it is queued; a failed push
					// is logged and the loop moves on to the next item.
					dbManager.updateCallLogDuraMaster(item);
					
					try {
						PushContainer pushContainer = new PushContainer(DataOperation.Set, item);
						RequestManager.getInstance().request(pushContainer);
					} catch (ErrorException e) {
						AppLogger.error("ui", "Exception", e);
					}
				}
			}
		}
		// Only the ReqApp branch sets this flag to true, so the other branches return false unless
		// they returned early above.
		return isUpdated;
	}

}

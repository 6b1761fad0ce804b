/*
 * Drives the server side of a call log purchase. onRequestResult reacts only to the reply for
 * activity.pendingRequest: an app-version check, the ReqBuy sent by CallLogBuyConfirmListener, or
 * a follow-up ReqUsingItems. A successful buy updates pendingItem locally and pushes it with a Set
 * operation. onPushResult then closes progress dialog 210 and reloads the list. pendingRequest and
 * pushContainer on the activity are the shared state that matches each reply to its request.
 */
package kr.co.welvimex.couplevow.ui;

import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorCode;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.api.ReqCredentialKey;
import kr.co.welvimex.couplevow.data.api.ReqUsingItems;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.ResApp;
import kr.co.welvimex.couplevow.data.push.CallLogBuyItem;
import kr.co.welvimex.couplevow.data.push.Error;
import kr.co.welvimex.couplevow.data.push.PushErrorCode;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

class CallLogBuyResultHandler extends ApiCallback{

	final CallLogBuyActivity activity;

	CallLogBuyResultHandler(CallLogBuyActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onRequestResult(Message2 request, ResponseData response) {
		boolean handled = false;
		// Replies to any other request return false and leave the activity untouched.
		if (request.equals(activity.pendingRequest)) {
			if (request.getType() == MessageType.ReqApp) {
				ReqApp reqApp = (ReqApp)request;
				ResApp resApp = (ResApp)response;
				switch (reqApp.getMethod()) {
				case getappversion:
					activity.removeDialog(200);
					if (resApp.isResult()) {
						// The version number arrives in the email field. A value of 20500 or more
						// shows alert 100; a lower one shows alert 195.
						if (Integer.parseInt(resApp.getEmail()) >= 20500) {
							activity.showAlert(100);
						} else {
							activity.showAlert(195);
						}
					}
					break;
				default:
					break;
				}
			} else if (request.getType() == MessageType.ReqBuy) {
				if (response.isResult()) {
					// The server's start and end times become the slot's period, which is saved to
					// the local database before it is pushed.
					long sdate = response.getStartTime();
					long edate = response.getEndTime();
					activity.pendingItem.setSdate(sdate);
					activity.pendingItem.setEdate(edate);
					activity.pendingItem.setSlotEnable(true);
					DBManager.getInstance(activity).updateCallLogDuraMaster(activity.pendingItem);
					try {
						PushContainer pushContainer = new PushContainer(DataOperation.Set, activity.pendingItem);
						RequestManager.getInstance().sendPush(pushContainer);
						activity.pushContainer = pushContainer;
					} catch (ErrorException e) {
						AppLogger.error("ui", "Exception", e);
					}
					// pendingRequest is cleared here, while dialog 210 stays up until onPushResult
					// closes it.
					activity.pendingRequest = null;
				} else {
					activity.removeDialog(210);
					// Error id 303 refreshes the owned items and shows alert 193. Error 400
					// requests a credential key for the number from getMyCallNumber and shows
					// alert 194. Any other failure only refreshes the items.
					if (response.getId() != null && response.getId().equals("303")) {
						activity.pendingRequest = new ReqUsingItems();
						try {
							RequestManager.getInstance().sendRequest(activity.pendingRequest);
						} catch (ErrorException e) {
							e.printStackTrace();
						}
						activity.showAlert(193);
					} else if (response.getId() != null && response.getId().equals("400")) {
						String tel = DBManager.getInstance(activity).getMyCallNumber();
						activity.pendingRequest = new ReqCredentialKey(tel);
						try {
							RequestManager.getInstance().sendCredentialRequest(activity.pendingRequest);
						} catch (ErrorException e) {
							e.printStackTrace();
						}
						activity.showAlert(194);
					} else {
						activity.pendingRequest = new ReqUsingItems();
						try {
							RequestManager.getInstance().sendRequest(activity.pendingRequest);
						} catch (ErrorException e) {
							e.printStackTrace();
						}
					}		
				}
			} else if (request.getType() == MessageType.ReqUsingItems) {
				if (response.isResult()) {
					// The refreshed copy of pendingItem is found by id in the local table. If none
					// matches, the existing object is pushed unchanged.
					for (CallLogBuyItem item : DBManager.getInstance(activity).getCallLogDuraMasters()) {
						if (item.getId() == activity.pendingItem.getId()) {
							activity.pendingItem = item;
							break;
						}
					}
					try {
						PushContainer pushContainer = new PushContainer(DataOperation.Set, activity.pendingItem);
						RequestManager.getInstance().sendPush(pushContainer);
						activity.pushContainer = pushContainer;
					} catch (ErrorException e) {
						AppLogger.error("ui", "Exception", e);
					}
				}
				// pendingRequest is cleared whether or not the refresh succeeded.
				activity.pendingRequest = null;
			}
			handled = true;
		}
		return handled;
	}

	@Override
	public boolean onPushResult(ErrorException error, PushContainer pushContainer) {
		// Push replies are matched against the container saved on the activity. Failed pushes show
		// alert 120 and still reload the items.
		if (pushContainer.equals(activity.pushContainer)) {
			activity.removeDialog(210);
			if (error.getCode() != ErrorCode.OK) {
				activity.showAlert(120);
				AppLogger.error("ui", "AppResult", error);
			}
			activity.loadItems();
			return true;
		}
		return false;
	}

	@Override
	public boolean onPushError(Error pushError) {
		// XMPP connection failures show no alert. Every push error is reported as handled.
		if (pushError.getCode() != PushErrorCode.FailedConnectXmpp) {
			activity.showAlert(130);
		}
		return true;
	}

}

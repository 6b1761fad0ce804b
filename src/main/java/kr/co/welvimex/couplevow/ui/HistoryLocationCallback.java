/*
 * Handles API responses and push events for HistoryLocationViewActivity, reading and writing the
 * activity's fields directly. onResponse follows the purchase or item-list request held in
 * usingItemsRequest and stores item periods in Preferences. A failed purchase replaces that
 * request with a follow-up. The push handlers stop the pending timer tracked by requestPending and
 * timer. They then show an alert, offer a retry through RetryDialogListener or
 * RenewLocationCancelListener, or request the current location at once.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.AlertDialog;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorCode;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.api.ReqBuy;
import kr.co.welvimex.couplevow.data.api.ReqCredentialKey;
import kr.co.welvimex.couplevow.data.api.ReqUsingItems;
import kr.co.welvimex.couplevow.data.push.Config;
import kr.co.welvimex.couplevow.data.push.Error;
import kr.co.welvimex.couplevow.data.push.PushErrorCode;
import kr.co.welvimex.couplevow.data.push.PushInfo;
import kr.co.welvimex.couplevow.data.push.ServiceState;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

class HistoryLocationCallback extends ApiCallback {
	final HistoryLocationViewActivity activity;
	
	HistoryLocationCallback(HistoryLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(Message2 message, ResponseData response) {
		// Only the request the activity is waiting for is handled; any other message returns false
		// untouched.
		if (!message.equals(activity.usingItemsRequest))
			return false;

		if (message.getType() == MessageType.ReqBuy) {
			// Dialog 210 is removed for every ReqBuy response, whether it succeeded or not.
			activity.removeDialog(210);				
			if (response.isReady() == true) {
				ReqBuy req = (ReqBuy) activity.usingItemsRequest;
				// Goods ids "6", "11" and "12" set the location-history purchase flag and its
				// start and end times from the response, then redraw. Clearing usingItemsRequest
				// stops later responses from matching.
				if (req.getGoodsId().equals("6") || req.getGoodsId().equals("11") || req.getGoodsId().equals("12")) {
					long serverTime = response.getStartTime();
					long expiredTime = response.getEndTime();
					Preferences.setLocationHistoryItemBuy(activity, true);
					Preferences.setLocationHistoryItemSdate(activity, serverTime);
					Preferences.setLocationHistoryItemEdate(activity, expiredTime);
					activity.drawHistoryLocations();
					activity.usingItemsRequest = null;					
				} else if (req.getGoodsId().equals("18") || req.getGoodsId().equals("19") || req.getGoodsId().equals("20")) {
					// Goods ids "18", "19" and "20" store the refresh-unlimited period instead and
					// post message 0 to mHandlerRetry. Any other goods id leaves usingItemsRequest
					// set.
					long serverTime = response.getStartTime();
					long expiredTime = response.getEndTime();
					Preferences.setRefreshUnlimitItemBuy(activity, true);
					Preferences.setRefreshUnlimitItemSdate(activity, serverTime);
					Preferences.setRefreshUnlimitItemEdate(activity, expiredTime);		
					activity.mHandlerRetry.sendEmptyMessage(0);
					activity.usingItemsRequest = null;					
				}
			} else {
				// Each failure branch replaces usingItemsRequest with its follow-up request, so
				// that request's response passes the check at the top. A send failure is only
				// printed.
				if (response.getId()!=null && response.getId().equals("303")) {
					activity.usingItemsRequest = new ReqUsingItems();
					try {
						RequestManager.getInstance().sendRequest(activity.usingItemsRequest);
					} catch (ErrorException e) {
						e.printStackTrace();
			
					}
					activity.showAlertDialog(200);
				} else if (response.getId() != null && response.getId().equals("400")) {
					// For id "400" a credential-key request is built from the number DBManager
					// holds for this device and sent through sendCredentialRequest.
					DBManager manager = DBManager.getInstance(activity);
					String selfNumber = manager.getMyCallNumber();
					
					activity.usingItemsRequest = new ReqCredentialKey(selfNumber);
					try {
						RequestManager.getInstance().sendCredentialRequest(activity.usingItemsRequest);
					} catch (ErrorException e) {
						e.printStackTrace();
					}
					activity.showAlertDialog(210);
				} else {
					activity.usingItemsRequest = new ReqUsingItems();
					try {
						RequestManager.getInstance().sendRequest(activity.usingItemsRequest);
					} catch (ErrorException e) {
			
						e.printStackTrace();
					} 				
				}
			}
		} else if (message.getType() == MessageType.ReqUsingItems) {
			// An item-list response redraws only on success, but the request is cleared either
			// way.
			if (response.isReady() == true) {
				activity.drawHistoryLocations();
			} 
			activity.usingItemsRequest = null;
		} 
		
		// Returns true for any matched message, including types neither branch handles.
		return true;
	}

	@Override
	public boolean onServiceError(ErrorException exception, PushContainer container) {
		if (!container.equals(activity.pushContainer))
			return false;
		
		// Any code other than OK removes progress dialog 200, clears requestPending and cancels
		// the timer when one exists, then shows alert 120. The method returns false on every path.
		if (exception.getCode() != ErrorCode.OK) {
			if (activity.requestPending) {
				if (activity.timer != null) {
					activity.removeDialog(200);					
					
					activity.requestPending = false;
					activity.timer.cancel();
					activity.timer = null;
				}
			}
			
			activity.showAlertDialog(120);
		}
		
		return false;
	}

	@Override
	public boolean onConfigPush(PushInfo pushInfo, String toId) {
		// Only Config pushes addressed to the activity's current pushContainer are handled; a null
		// container returns false.
		if (pushInfo.getType() != MessageType.Config)
			return false;
		if (activity.pushContainer == null || !activity.pushContainer.getId().equals(toId))
			return false;
		
		if (activity.requestPending) {
			if (activity.timer != null) {
				activity.requestPending = false;
				activity.timer.cancel();
				activity.timer = null;
			}
		}
		
		Config config = (Config) pushInfo;
		// Each disabled service, or an enabled mock location, appends its text to longMessage on a
		// new line. shortMessage is only tested for emptiness. Example: network and GPS both
		// disabled give longMessage "\n<network text>\n<gps text>".
		String shortMessage = "";
		String longMessage = "";
				
		if (config.getLocNetwork() == ServiceState.disabled) {
			shortMessage = activity.getString(R.string.zoneview_locationnetwork_disabled);
			longMessage += "\n"+activity.getString(R.string.zoneview_locationnetwork_disabled);
		}
		if (config.getMobileData() == ServiceState.disabled) {
			if (shortMessage != null && shortMessage.length() > 0) shortMessage += "\n";
			shortMessage += activity.getString(R.string.zoneview_mobiledata_disabled);
			longMessage += "\n"+activity.getString(R.string.zoneview_mobiledata_disabled);
		}
		if (config.getGps() == ServiceState.disabled) {
			if (shortMessage != null && shortMessage.length() > 0) shortMessage += "\n";
			shortMessage = activity.getString(R.string.zoneview_gps_disabled);
			longMessage += "\n"+activity.getString(R.string.zoneview_gps_disabled);
		}
		if (config.getLocMock() == ServiceState.enabled) {
			if (shortMessage != null && shortMessage.length() > 0) shortMessage += "\n";
			shortMessage = activity.getString(R.string.zoneview_mock_enabled);
			longMessage += "\n"+activity.getString(R.string.zoneview_mock_enabled);
		}
		// When a problem is found, the user chooses between retrying and cancelling. With none,
		// progress dialog 200 is shown and the location is requested straight away.
		if (shortMessage != null && shortMessage.length() > 0) {
			String message = activity.getString(R.string.zoneview_currentlocation_renew)+"\n"+longMessage;

			activity.mDialogBuilder = new AlertDialog.Builder(activity);
			activity.mDialogBuilder.setTitle(R.string.dialogalert_info);
			activity.mDialogBuilder.setMessage(message+activity.getResources().getString(R.string.current_coment_mun3));
			activity.mDialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new RetryDialogListener(this));
			activity.mDialogBuilder.setNegativeButton(R.string.dialogbtn_cancel, new RenewLocationCancelListener(this));
			activity.mDialogBuilder.show();
			
		} else {
			activity.showDialog(200);
			activity.requestCurrentLocation();
		}
		
		
		AppLogger.verboseTrace("HistoryLocationViewActivity", "received: "+config.toString());
		
		return true;
	}

	@Override
	public boolean onPushError(Error error) {
		// A failed XMPP connection is ignored here. Any other push error cleans up the pending
		// request as onServiceError does and shows alert 150.
		if (error.getCode() != PushErrorCode.FailedConnectXmpp) {
			if (activity.requestPending) {
				if (activity.timer != null) {
					activity.removeDialog(200);					
					
					activity.requestPending = false;
					activity.timer.cancel();
					activity.timer = null;
				}
			}
			
			activity.showAlertDialog(150);
		}
		return true;
	}
}

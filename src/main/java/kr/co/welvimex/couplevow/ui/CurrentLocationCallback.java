/*
 * Routes server replies and push events for the current-location screen, claiming only those tied
 * to its tracked state and returning false for the rest. A buy reply records the unlimited-refresh
 * period or starts a follow-up request that replaces usingItemsRequest. A Config push for the
 * pending location request either warns about the partner's device state or asks the location;
 * errors stop the pending timer and show an alert.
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

/**
 * Replies and push events for CurrentLocationViewActivity, as HistoryLocationCallback does for the
 * history screen: the tracked item request (usingItemsRequest) and the pending location push
 * (pendingContainer).
 */
class CurrentLocationCallback extends ApiCallback {
	final CurrentLocationViewActivity activity;

	CurrentLocationCallback(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(Message2 message, ResponseData response) {
		// Equality with the tracked request ties a reply to this screen; with nothing tracked the
		// comparison is false and the reply is left to others.
		if (!message.equals(activity.usingItemsRequest))
			return false;

		if (message.getType() == MessageType.ReqBuy) {
			activity.removeDialog(210);
			// On success with goods 18, 19 or 20 the purchase flag and its start and end times are
			// stored, and delayHandler gets message 0.
			if (response.isReady()) {
				String goods = ((ReqBuy) activity.usingItemsRequest).getGoodsId();
				if (goods.equals("18") || goods.equals("19") || goods.equals("20")) {
					Preferences.setRefreshUnlimitItemBuy(activity, true);
					Preferences.setRefreshUnlimitItemSdate(activity, response.getStartTime());
					Preferences.setRefreshUnlimitItemEdate(activity, response.getEndTime());
					activity.delayHandler.sendEmptyMessage(0);
					activity.usingItemsRequest = null;
				}
			} else if ("400".equals(response.getId())) {
				// Reply id 400 leads to a credential-key request, which takes over
				// usingItemsRequest.
				activity.usingItemsRequest = new ReqCredentialKey(DBManager.getInstance(activity).getMyCallNumber());
				try {
					RequestManager.getInstance().sendCredentialRequest(activity.usingItemsRequest);
				} catch (ErrorException e) {
					e.printStackTrace();
				}
				activity.showAlertDialog(210);
			} else {
				// "303" (already bought) also shows alert 200; any failure asks the item list again.
				activity.usingItemsRequest = new ReqUsingItems();
				try {
					RequestManager.getInstance().send(activity.usingItemsRequest);
				} catch (ErrorException e) {
					e.printStackTrace();
				}
				if ("303".equals(response.getId()))
					activity.showAlertDialog(200);
			}
		} else if (message.getType() == MessageType.ReqUsingItems) {
			// The item-list reply redraws the location only when ready, but tracking ends either
			// way.
			if (response.isReady())
				activity.drawCurrentLocation();
			activity.usingItemsRequest = null;
		}
		return true;
	}

	/**
	 * Shared cleanup when a location request fails: acts only if a request is pending and its
	 * timer exists, closing progress dialog 200 and cancelling the timer.
	 */
	private void endPending() {
		if (activity.requestPending && activity.timer != null) {
			activity.removeDialog(200);
			activity.requestPending = false;
			activity.timer.cancel();
			activity.timer = null;
		}
	}

	@Override
	public boolean onServiceError(ErrorException exception, PushContainer container) {
		if (!container.equals(activity.pendingContainer))
			return false;
		// An error report carrying ErrorCode.OK is still claimed but changes nothing.
		if (exception.getCode() != ErrorCode.OK) {
			endPending();
			activity.showAlertDialog(120);
		}
		return true;
	}

	@Override
	public boolean onConfigPush(PushInfo pushInfo, String toId) {
		if (pushInfo.getType() != MessageType.Config)
			return false;
		// The push must be addressed to the pending container's id; with no container pending it
		// is left to other callbacks.
		if (activity.pendingContainer == null || !activity.pendingContainer.getId().equals(toId))
			return false;
		// The reply arrived, so the timeout stops; dialog 200 is not closed here.
		if (activity.requestPending && activity.timer != null) {
			activity.requestPending = false;
			activity.timer.cancel();
			activity.timer = null;
		}

		// The partner's device state: each disabled service, or mock location, is listed.
		Config config = (Config) pushInfo;
		// Each entry starts with a newline, so a lone disabled GPS gives a newline then the GPS
		// text; empty means nothing to warn about.
		String message = "";
		if (config.getLocNetwork() == ServiceState.disabled)
			message += "\n" + activity.getString(R.string.zoneview_locationnetwork_disabled);
		if (config.getMobileData() == ServiceState.disabled)
			message += "\n" + activity.getString(R.string.zoneview_mobiledata_disabled);
		if (config.getGps() == ServiceState.disabled)
			message += "\n" + activity.getString(R.string.zoneview_gps_disabled);
		if (config.getLocMock() == ServiceState.enabled)
			message += "\n" + activity.getString(R.string.zoneview_mock_enabled);

		// Retry shows dialog 200 and asks again; cancel closes dialog 200.
		if (message.length() > 0) {
			activity.alertBuilder = new AlertDialog.Builder(activity);
			activity.alertBuilder.setTitle(R.string.dialogalert_info);
			activity.alertBuilder.setMessage(activity.getString(R.string.zoneview_currentlocation_renew) + "\n" + message
					+ activity.getString(R.string.current_coment_mun3));
			activity.alertBuilder.setPositiveButton(R.string.dialogbtn_ok, new CurrentLocationRetryListener(activity));
			activity.alertBuilder.setNegativeButton(R.string.dialogbtn_cancel, new CurrentLocationDismissListener(activity));
			activity.alertBuilder.show();
		} else {
			activity.showDialog(200);
			activity.requestLocation();
		}
		AppLogger.verboseTrace("CurrentLocationViewActivity", "received: " + config.toString());
		return true;
	}

	@Override
	public boolean onPushError(Error error) {
		// FailedConnectXmpp is ignored, and every push error is claimed whatever screen it
		// concerns.
		if (error.getCode() != PushErrorCode.FailedConnectXmpp) {
			endPending();
			activity.showAlertDialog(150);
		}
		return true;
	}
}

/*
 * Routes server replies and push results for the filter screen. onResponse acts only on the reply
 * to currentRequest and chains requests: a passed check sends a buy, and a buy either stores the
 * purchase or falls back to ReqUsingItems or a credential request. onPushResult completes a
 * pending filter save or reset, and onError shows a general alert.
 */
package kr.co.welvimex.couplevow.ui;

import java.util.ArrayList;
import java.util.LinkedList;

import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorCode;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.api.ReqBuy;
import kr.co.welvimex.couplevow.data.api.ReqCredentialKey;
import kr.co.welvimex.couplevow.data.api.ReqUsingItems;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.RequestMethod;
import kr.co.welvimex.couplevow.data.app.ResApp;
import kr.co.welvimex.couplevow.data.push.Error;
import kr.co.welvimex.couplevow.data.push.PushErrorCode;
import kr.co.welvimex.couplevow.data.push.SmsFilter;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

class SmsFilterResultListener extends ApiCallback {

	final SMSFilterActivity activity;
	
	SmsFilterResultListener(SMSFilterActivity a) {
		activity = a;
	}
	
	@Override
	public boolean onResponse(Message2 request, ResponseData result) {
		boolean handled = false;

		// Trace lines gathered for this call only, starting with five debug values from the reply.
		ArrayList<String> log = new ArrayList<String>();

		log.add("debug1]" + result.getValue("debug1"));
		log.add("debug2]" + result.getValue("debug2"));
		log.add("debug3]" + result.getValue("debug3"));
		log.add("debug4]" + result.getValue("debug4"));
		log.add("debug5]" + result.getValue("debug5"));

		// Only the reply to the request the screen is waiting on is acted upon; any other reply
		// leaves handled false.
		if (request.equals(activity.currentRequest)) {
			log.add("request type : " + request.getType());

			if (request.getType() == MessageType.ReqApp) {
				ReqApp reqApp = (ReqApp) request;
				final ResApp appResult = (ResApp) result;
				final RequestMethod method = reqApp.getMethod();
				// Only the app-version method is handled; the dialog is removed, and a failed
				// reply shows nothing.
				if (method == RequestMethod.getappversion) {
					activity.removeDialog(200);
					if(appResult.isSuccess()) {
						// The version is compared as an integer: 20500 or higher picks alert 180,
						// and 20499 picks 195.
						int version = Integer.parseInt(appResult.getVersion());
						if (version >= 20500) {
							activity.showAlertDialog(180);						
						} else {
							activity.showAlertDialog(195);
						}
					} 
				} 
			} else if (request.getType() == MessageType.ReqBuy) {				
				activity.removeDialog(210);

				if (result.isSuccess()) {
					log.add("result OK");

					log.add("pre-filter : " + activity.filter.getId() + ", " + activity.filter.getPurchaseDate() + ", " + activity.filter.isPurchased() + ", " + activity.filter.getExpireDate());
					DBManager manager = DBManager.getInstance(activity);

					// The purchase and expiry dates come from the reply, and the filter is marked
					// purchased before it is saved.
					activity.filter.setPurchaseDate(result.getPurchaseDate());
					activity.filter.setExpireDate(result.getExpireDate());
					activity.filter.setPurchased(true);

					String filterValue = String.valueOf(activity.filter.getId()) + ", " + activity.filter.getPurchaseDate() + ", " + activity.filter.isPurchased() + ", " + activity.filter.getExpireDate();
					log.add("cur-filter : " + filterValue);

					manager.saveSmsFilter(activity.filter);
					String dbValue = "";

					// Reads the saved row back and compares it with the in-memory values; a
					// mismatch is logged as "different".
					LinkedList<SmsFilter> filters = manager.getSmsFilters();
					for (SmsFilter filter : filters) {
						if (activity.filter.getId() == filter.getId()) {
							dbValue = String.valueOf(filter.getId()) + ", " + filter.getPurchaseDate() + ", " + filter.isPurchased() + ", " + filter.getExpireDate();
							log.add("db -filter : " + dbValue);
						}
					}

					if (filterValue.equals(dbValue) == false) {
						log.add("different");
					}

					activity.refreshView();


					// Cleared so that a repeated reply to the same buy no longer matches and is
					// ignored.
					activity.currentRequest = null;
				} else {
					log.add("result err : " + result.getErrorCode());
					// Error 303 logs the stored filters, sends ReqUsingItems, and shows alert 193.
					if (result.getErrorCode() != null && result.getErrorCode().equals("303")) {
						DBManager manager = DBManager.getInstance(activity);

						LinkedList<SmsFilter> filters = manager.getSmsFilters();
						for (SmsFilter filter : filters) {
							String filterValue = String.valueOf(filter.getId()) + ", " + filter.getPurchaseDate() + ", " + filter.isPurchased() + ", " + filter.getExpireDate();
							log.add("db -filter : " + filterValue);
						}
						// Replacing currentRequest makes its reply the one this listener accepts
						// next.
						activity.currentRequest = new ReqUsingItems();
						try {
							RequestManager.getInstance().sendRequest(activity.currentRequest);
						} catch (ErrorException e) {
							e.printStackTrace();
						}
						activity.showAlertDialog(193);
					} else if (result.getErrorCode() != null && result.getErrorCode().equals("400")) {
						log.add("400");
						String callNumber = DBManager.getInstance(activity).getMyCallNumber();
						activity.currentRequest = new ReqCredentialKey(callNumber);
						try {
							RequestManager.getInstance().sendPriorityRequest(activity.currentRequest);
						} catch (ErrorException e) {
							e.printStackTrace();
						}
						activity.showAlertDialog(194);
					} else {
						log.add("else");
						// Any other error, including a null code, sends ReqUsingItems with no
						// alert.
						activity.currentRequest = new ReqUsingItems();
						try {
							RequestManager.getInstance().sendRequest(activity.currentRequest);
						} catch (ErrorException e) {
							e.printStackTrace();
						}
					}

				}
			}	else if(request.getType() == MessageType.ReqUsingItems) {
				// On success the stored filters are logged and the view is refreshed; on failure
				// only the error code is logged.
				if (result.isSuccess()) {
					log.add("result OK");

					DBManager manager = DBManager.getInstance(activity);

					LinkedList<SmsFilter> filters = manager.getSmsFilters();
					for (SmsFilter filter : filters) {
						String filterValue = String.valueOf(filter.getId()) + ", " + filter.getPurchaseDate() + ", " + filter.isPurchased() + ", " + filter.getExpireDate();
						log.add("db -filter : " + filterValue);
					}
					activity.refreshView();
				} else {
					log.add("result err : " + result.getErrorCode());					
				}
				// Cleared in both cases, which ends the chain.
				activity.currentRequest = null;	
			}else if(request.getType() == MessageType.ReqCheck) {
				if (result.isSuccess()) {
					// A passed check starts the purchase of this filter for the chosen payment
					// item; its reply comes back as ReqBuy.
					activity.currentRequest = new ReqBuy(activity.paymentWhich, String.valueOf(activity.filter.getId()));
					log.add("result OK");
					try {
						RequestManager.getInstance().sendRequest(activity.currentRequest);
					} catch (ErrorException e) {
						e.printStackTrace();
					}
				} else {
					log.add("result err : " + result.getErrorCode());
					// A failed check removes dialog 210 and shows alert 194, leaving
					// currentRequest unchanged.
					activity.removeDialog(210);
					activity.showAlertDialog(194);
				}
			}

			// Any reply matching currentRequest counts as handled, even one of an unlisted type.
			handled = true;
		} else {
			// Unmatched ReqBuy or UsingItems replies are only logged, with both request types.
			if (request.getType() == MessageType.ReqBuy || request.getType() == MessageType.UsingItems) {
				if (activity.currentRequest != null) {
					log.add("not same : mRequest -> " + activity.currentRequest.getType() + ", request -> " + request.getType());
				} else {
					log.add("not same : mRequest -> " + null + ", request -> " + request.getType());
				}
			}
		}

		return handled;
	}

	/**
	 * Completes a filter save or reset only for the container the screen is waiting on; any other
	 * push result stays unhandled.
	 */
	@Override
	public boolean onPushResult(ErrorException error, PushContainer container) {
		boolean handled = false;

		if(container.equals(activity.pendingContainer)) {
			activity.removeDialog(200);
			
			if(error.getCode() == ErrorCode.OK) {
				DBManager manager = DBManager.getInstance(activity);

				// The flag set by the reset button selects resetSmsFilter over saveSmsFilter and
				// is cleared here.
				if (activity.resetting) {
					activity.resetting = false;
					manager.resetSmsFilter(activity.filter);
				} else {
					manager.saveSmsFilter(activity.filter);
				}

				activity.refreshView();
			} else {
				// On failure the database is left unchanged, although the filter object may
				// already hold the new word.
				activity.showAlertDialog(160);
				AppLogger.error("ui", "AppResult", error);
			}
			
			handled = true;
		}

		return handled;
	}

	/**
	 * Every push error except FailedConnectXmpp shows alert 150, and all errors are reported as
	 * handled.
	 */
	@Override
	public boolean onError(Error error) {
		if (error.getCode() != PushErrorCode.FailedConnectXmpp) {
			activity.showAlertDialog(150);
		}

		return true;
	}
}

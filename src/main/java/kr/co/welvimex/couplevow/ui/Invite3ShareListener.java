/*
 * Receives the contact chosen in an InviteDialog and starts the invite with a getXmppId request,
 * whose reply Invite3ResponseHandler follows.
 */
package kr.co.welvimex.couplevow.ui;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.ui.util.InviteCallback;
import kr.co.welvimex.couplevow.ui.util.InviteDialog;

class Invite3ShareListener implements InviteCallback {
	final Invite3Activity activity;
	
	Invite3ShareListener(Invite3Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(InviteDialog source, int requestCode, String selectedInfo, int viewId) {
		// The dialog is dismissed before any check, so a result with a request code other than 101
		// still closes it.
		source.dismiss();
		
		if (requestCode == 101) {
			if (viewId == R.id.btn_invite_sms) {
				
				// Without a stored master id nothing is sent. The chosen phone number is kept on
				// the activity, and the request carries "0" as the join id and "sms" as its
				// description, which sends the reply down the SMS path.
				if (!"".equals(Preferences.getMasterId(activity.context).trim())) {
					activity.recipientPhone = selectedInfo;

					String myMasterId = Preferences.getMasterId(activity.context).trim();
					
					ReqApp req;
					try {
						activity.showDialog(activity.dialogId);
						req = ReqApp.getXmppId(myMasterId, "0",
								AppUtils.getLocalPhoneNumber(activity.context),
								AppUtils.getAccountName(activity.context),
								AppUtils.getNetworkCountryIso(activity.context),
								AppUtils.getDeviceInfo(activity.context),
								"sms");
						RequestManager.getInstance().sendRequest(req);
						activity.request = req;
					} catch (ErrorException e) {
						
					}
				}
			} else if (viewId == R.id.btn_invite_email) {
				// Works like the SMS branch, but the address goes to recipientEmail, which the
				// response handler reads for createEmailRequest. The description "email" sends the
				// reply down the email path.
				if (!"".equals(Preferences.getMasterId(activity.context).trim())) {
					activity.recipientEmail = selectedInfo;

					String myMasterId = Preferences.getMasterId(activity.context).trim();
					
					ReqApp req;
					try {
						activity.showDialog(activity.dialogId);
						req = ReqApp.getXmppId(myMasterId, "0",
								AppUtils.getLocalPhoneNumber(activity.context),
								AppUtils.getAccountName(activity.context),
								AppUtils.getNetworkCountryIso(activity.context),
								AppUtils.getDeviceInfo(activity.context),
								"email");
						RequestManager.getInstance().sendRequest(req);
						activity.request = req;
					} catch (ErrorException e) {
						
					}
					
				}
			}
		}
	}
}

/*
 * Handles the buttons of Invite2Activity: yes sends a getXmppId request for the typed id with
 * "sms" as its description, and any other button closes the screen.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.Toast;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.app.ReqApp;

class Invite2ClickListener implements View.OnClickListener {
	final Invite2Activity activity;
	
	Invite2ClickListener(Invite2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_invite_yes) {
			// With no stored master id nothing happens, and with an empty id field a toast asks
			// for input. The request is stored in activity.request only after it is sent, and
			// Invite2ResponseHandler compares replies against it. If sending throws, the progress
			// dialog is removed.
			if (!"".equals(Preferences.getMasterId(activity.context).trim())) {
				if ("".equals(activity.idEditText.getText().toString().trim())) {
			    	Toast.makeText(activity.context, activity.context.getString(R.string.invite2_java_text01),Toast.LENGTH_SHORT).show();
				} else {
					String myMasterId = Preferences.getMasterId(activity.context).trim();
					
			    	ReqApp req;
					try {
						activity.showDialog(activity.dialogId);
						req = ReqApp.getXmppId(myMasterId, activity.idEditText.getText()+"",
								AppUtils.getLocalPhoneNumber(activity.context),
								AppUtils.getAccountName(activity.context),
								AppUtils.getNetworkCountryIso(activity.context),
								AppUtils.getDeviceInfo(activity.context),
								"sms");
						RequestManager.getInstance().sendRequest(req);
						activity.request = req;
					} catch (ErrorException e) {
						activity.removeDialog(activity.dialogId);
					}
	            	
				}
			} 
			
			
		} else {
			activity.finish();
		}
	}
}

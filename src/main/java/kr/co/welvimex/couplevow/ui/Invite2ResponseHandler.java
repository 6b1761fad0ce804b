/*
 * Handles app-server replies for Invite2Activity, acting only on the ReqApp that equals
 * activity.request. A getmasterid reply stores the master id. A getxmppid reply stores this
 * device's and the partner's numbers through DBManager and the push password in Preferences, then
 * calls goToCoupleId. A failed getxmppid reply shows a toast for two error codes.
 */
package kr.co.welvimex.couplevow.ui;

import android.widget.Toast;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.RequestMethod;
import kr.co.welvimex.couplevow.data.app.ResApp;
import kr.co.welvimex.couplevow.db.DBManager;

import org.json.JSONException;
import org.json.JSONObject;

class Invite2ResponseHandler extends ApiCallback {
	final Invite2Activity activity;
	
	Invite2ResponseHandler(Invite2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onResponse(Message2 message, ResponseData response) {
		if (message.getType() == MessageType.ReqApp) {
			ReqApp req = (ReqApp) message;
			// The response is cast to ResApp before the request is compared, so a ReqApp message
			// with any other response type throws here.
			ResApp res = (ResApp) response;
			if (req.equals(activity.request)) {
				if (req.getMethod() == RequestMethod.getmasterid) {
					activity.removeDialog(activity.dialogId);
					if (res.isReady() == true) {
						
						JSONObject object = response.toJsonObject();
						// A reply without masterid, or a parse failure, leaves the stored id
						// unchanged.
						if (object.has("masterid")) {
							try {
								String answer = object.getString("masterid");
								Preferences.setMasterId(activity.context, answer);
								
							} catch (JSONException e) {
								
							}
						}
						
					}
					
				} else if (req.getMethod() == RequestMethod.getxmppid) {
					activity.removeDialog(activity.dialogId);
					if (res.isReady() == true) {
						
						JSONObject object = response.toJsonObject();
			            // All three keys must be present; otherwise nothing is stored and the
			            // screen stays.
			            if (object.has("my_id") && object.has("join_id") && object.has("pass")) {
			          	  	try {
			                    String my_id = object.getString("my_id");
			                    String join_id = object.getString("join_id");
			                    String pass = object.getString("pass");
			                    
			                    DBManager manager = DBManager.getInstance(activity.context);
			                    manager.setMyCallNumber(my_id);
			                    manager.setMasterCallNumber(join_id);
			                    Preferences.setMyPushPassword(activity.context, pass);
			                    
			                    activity.goToCoupleId();	
			                     
			          	  	} catch (JSONException e) {
			          	  		
			          	  	}
			            }						
					} else {
						// Errors "1006" and "1003" each get their own toast; other codes, a
						// missing error key or any exception give no feedback.
						try {
						JSONObject object = response.toJsonObject();
			            if (object.has("error")) {
			          	  	
			                    String errorCode = object.getString("error");
			                    
			                    if ("1006".equals(errorCode)) {
			                    	Toast.makeText(activity.context, activity.context.getString(R.string.invite2_java_text02),Toast.LENGTH_SHORT).show();
			                    } else if ("1003".equals(errorCode)) {
			                    	Toast.makeText(activity.context, activity.context.getString(R.string.dialogalert_appservererror_joinerisalreadyjoined),Toast.LENGTH_SHORT).show();
			                    }			                     
			            }	
						} catch (Exception e) {
							
						}
					}
			            
				} 
				// A matched request returns true even when its method matches neither branch, and
				// in that case the dialog is not removed.
				return true;
			}
		} 
		
		// Unmatched messages remove the progress dialog and return false.
		activity.removeDialog(activity.dialogId);
		return false;
	}
}

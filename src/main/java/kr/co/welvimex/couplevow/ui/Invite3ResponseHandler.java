/*
 * Handles app-server replies for Invite3Activity as a chain keyed on activity.request. A getxmppid
 * reply stores the numbers and push password. It then either sends the SMS invite and moves on, or
 * sends an email request to activity.recipientEmail and waits. The sendemail reply then calls
 * goToCoupleId. A getmasterid reply stores the master id and shows it in myIdView.
 */
package kr.co.welvimex.couplevow.ui;

import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorException;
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

class Invite3ResponseHandler extends ApiCallback {
	final Invite3Activity activity;
	
	Invite3ResponseHandler(Invite3Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onResponse(Message2 message, ResponseData response) {
		if (message.getType() == MessageType.ReqApp) {
			ReqApp req = (ReqApp) message;
			ResApp res = (ResApp) response;
			if (req.equals(activity.request)) {
				if (req.getMethod() == RequestMethod.getmasterid) {
					activity.removeDialog(activity.dialogId);
					if (res.isReady() == true) {
						
						JSONObject object = response.toJsonObject();
						if (object.has("masterid")) {
							try {
								String answer = object.getString("masterid");
								Preferences.setMasterId(activity.context, answer);
								activity.myIdView.setText(answer);
							} catch (JSONException e) {
								
							}
						}
						
					}
					
				} else if (req.getMethod() == RequestMethod.getxmppid) {
					activity.removeDialog(activity.dialogId);
					if (res.isReady() == true) {
						
						JSONObject object = response.toJsonObject();
			            if (object.has("my_id") && object.has("join_id") && object.has("pass")) {
			          	  	try {
			                    String my_id = object.getString("my_id");
			                    String join_id = object.getString("join_id");
			                    String pass = object.getString("pass");
			                    
			                    DBManager manager = DBManager.getInstance(activity.context);
			                    manager.setMyCallNumber(my_id);
			                    manager.setMasterCallNumber(join_id);
			                    Preferences.setMyPushPassword(activity.context, pass);
			                    
			                    boolean sendEmail = false;
			                    // Only the description "sms" takes the SMS path; "email", any
			                    // other value or null goes to the email path. Example:
			                    // Invite3ShareListener's email button sends "email", so that reply
			                    // reaches createEmailRequest.
			                    if (req.getNewXmppIdDesc() != null && "sms".equals(req.getNewXmppIdDesc())) {
			                    	activity.sendInviteSms();
			                    	activity.goToCoupleId();	
			                    } else {
			                    	sendEmail = true;
			                    }
			                    
			                    if (sendEmail) {
			                    	//이메일 발송
			                    	String myMasterId = Preferences.getMasterId(activity.context);
									ReqApp emailRequest;
									try {
										// The email request replaces activity.request, so its
										// reply passes the equality check above and reaches the
										// sendemail branch, which removes the dialog shown here.
										activity.showDialog(activity.dialogId);
										emailRequest = ReqApp.createEmailRequest(myMasterId, activity.recipientEmail);
										RequestManager.getInstance().sendRequest(emailRequest);
										activity.request = emailRequest;
									} catch (ErrorException e) {
										
									}
								
			                    }
			                     
			          	  	} catch (JSONException e) {
			          	  		
			          	  	} 
			            }						
					} 
				} else if (req.getMethod() == RequestMethod.sendemail) {
					activity.removeDialog(activity.dialogId);
					// Only a successful email send moves on; a failed one just removes the dialog.
					if (res.isReady() == true) {
						activity.goToCoupleId();
					}
					
				}
				return true;
			}
		} 
		
		// Unmatched messages remove the progress dialog and return false.
		activity.removeDialog(activity.dialogId);
		return false;
	}
}

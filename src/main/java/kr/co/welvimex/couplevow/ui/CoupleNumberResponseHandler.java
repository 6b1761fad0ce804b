/*
 * Handles API responses for the couple-number screen. Only a ReqApp equal to the activity's
 * pending coupleData is handled. Then coupleData is cleared and true is returned; every other
 * message returns false. An unjoin2 reply removes dialog 210 and either finishes with RESULT_OK or
 * shows alert 130. A join3 reply removes dialog 200 and either shows an already-joined alert or
 * finishes with RESULT_OK.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.Intent;

import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.data.Message;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.app.ErrorCode;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.RequestMethod;
import kr.co.welvimex.couplevow.data.app.ResApp;

class CoupleNumberResponseHandler extends ApiCallback {
    final CoupleNumberActivity activity;

    CoupleNumberResponseHandler(CoupleNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResponse(Message message, ResponseData responsedata) {
        if(message.getType() == MessageType.ReqApp) {
            ReqApp reqapp = (ReqApp)message;
            ResApp resapp = (ResApp)responsedata;
            if(reqapp.equals(activity.coupleData)) {
            	RequestMethod method = reqapp.getMethod();
	        	switch(method) {
	        	case unjoin2:
	        		activity.removeDialog(210);
	                if(reqapp.getMethod() == RequestMethod.unjoin2)
	                {
	                    if(resapp.isResult())
	                    {
	                        Intent intent = new Intent();
	                        intent.putExtra("couplenumber_mynumber", true);
	                        activity.setResult(Activity.RESULT_OK, intent);
	                        activity.finish();
	                    } else
	                    {
	                        activity.showAlert(130);
	                    }
	                }
	                break;
	        	case join3:
                    activity.removeDialog(200);
                    // Only the two already-joined codes are checked here. Any other error, or
                    // none, finishes with RESULT_OK, because isResult is not consulted for join3.
                    if(resapp.getError() == ErrorCode.JoinerIsAlreadyJoined)
                    {
                        activity.showAlert(110);
                    } else 	 if(resapp.getError() == ErrorCode.YouAreAlreadyJoined)
                    {
                    	activity.showAlert(100);
                    } else if(reqapp.getMethod() == RequestMethod.join3)
                    {
		                Intent intent = new Intent();
		                // Here the extra carries isKorea, while the unjoin branch always sends
		                // true.
		                intent.putExtra("couplenumber_mynumber", activity.isKorea);
		                activity.setResult(Activity.RESULT_OK, intent);
		                activity.finish();
                    }
	        		break;
	        	default:
	        		break;
	        	}
	        	// Cleared for every matched method, including methods the switch ignores, so a
	        	// repeated reply no longer matches.
	        	activity.coupleData = null;
	        	return true;
            }
        }
        return false;
    }
}

/*
 * Handles API replies for AuthorizationCodeActivity. Only a ReqApp reply to the very request
 * stored in the activity's dataStore is claimed; it returns true, anything else returns false. For
 * join3, the two "already joined" error codes lead to alerts 110 and 100, and any other reply ends
 * the screen with RESULT_OK. For unjoin2, a ready reply ends the screen with RESULT_OK, otherwise
 * alert 130 is shown.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;

import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.app.AppErrorCode;
import kr.co.welvimex.couplevow.data.app.RequestMethod;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.ResApp;

class AuthorizationCodeCallback extends ApiCallback {

    final AuthorizationCodeActivity activity;

    AuthorizationCodeCallback(AuthorizationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onRequestResult(Message2 request, ResponseData response) {
        boolean result = false;

        if (request.getType() == MessageType.ReqApp) {
            ReqApp data = (ReqApp) request;
            ResApp res = (ResApp) response;

            // The equals check against dataStore keeps replies to other or earlier requests from
            // closing this screen; those fall through with false.
            if (request.equals(activity.dataStore)) {
                result = true;

                switch (data.getMethod()) {
                    case join3: {
                        // Dialog 200 is removed on every join3 outcome, before any alert is shown
                        // or the activity finishes.
                        activity.removeDialog(200);
                        if (res.getError() == AppErrorCode.JoinerIsAlreadyJoined) {
                            activity.showAlert(110);
                        }
                        else if (res.getError() == AppErrorCode.YouAreAlreadyJoined) {
                            activity.showAlert(100);
                        } else {
                            if (data.getMethod() == RequestMethod.join3) {
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }
                        }
                        break;
                    }

                    case unjoin2: {
                        activity.removeDialog(220);
                        /** 해지 성공시 */
                        if (data.getMethod() == RequestMethod.unjoin2 && res.isReady()) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        } else {
                            activity.showAlert(130);
                        }
                    }
                    break;

                    default:
                        break;
                }
            }
        }
        return result;
    }
}

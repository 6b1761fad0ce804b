/*
 * Handles API responses for the couple-ID screen. Only a ReqApp equal to the activity's requestApp
 * is acted on, and the request method picks the branch. join4 opens the registration confirmation
 * screen, unjoin2 finishes with RESULT_OK, and requestlist hands the found entries back to the
 * caller. Each branch first removes the progress dialog that was shown when its request was sent
 * (200, 210 or 220). On failure it shows a numbered alert.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.data.DataMap;
import kr.co.welvimex.couplevow.data.Message;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.RequestListData;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.app.ErrorCode;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.app.RequestMethod;
import kr.co.welvimex.couplevow.data.app.ResApp;

class CoupleIdRequestHandler extends ApiCallback {
    final CoupleIdActivity activity;

    CoupleIdRequestHandler(CoupleIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResponse(Message message, ResponseData responsedata) {
        if(message.getType() == MessageType.ReqApp) {
            ReqApp reqapp = (ReqApp)message;
            ResApp resapp = (ResApp)responsedata;
            // Replies are matched to the activity's current request by equals, so replies to any
            // other request get no handling and reach return false.
            if(reqapp.equals(activity.requestApp))
            {
                if(reqapp.getMethod() == RequestMethod.join4)
                {
                    // Removed before branching so the dialog closes on success and on every error.
                    activity.removeDialog(200);
                    // Failures map to alerts: YouAreAlreadyJoined gives 110, JoinerIsAlreadyJoined
                    // gives 120, OldVersion gives 160, and any other error gives 130.
                    if(resapp.isResult())
                    {
                        Intent intent = new Intent(activity, ConfirmRegisterCoupleActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else
                    if(resapp.getError() == ErrorCode.YouAreAlreadyJoined)
                        activity.showAlert(110);
                    else
                    if(resapp.getError() == ErrorCode.JoinerIsAlreadyJoined)
                        activity.showAlert(120);
                    else
                    if(resapp.getError() == ErrorCode.OldVersion)
                        activity.showAlert(160);
                    else
                        activity.showAlert(130);
                } else
                if(reqapp.getMethod() == RequestMethod.unjoin2)
                {
                    activity.removeDialog(210);
                    if(resapp.isResult())
                    {
                        // A successful unjoin finishes with RESULT_OK and no extras.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else
                    {
                        activity.showAlert(130);
                    }
                } else
                if (reqapp.getMethod() == RequestMethod.requestlist) {
                    activity.removeDialog(220);
                    if (resapp.isResult()) {
                        List<DataMap> list = resapp.getResultList();
                        // A null or empty list counts as nothing found: alert 140 is shown and the
                        // screen stays open.
                        if (list != null && list.size() > 0) {
                            ArrayList<RequestListData> requestList = new ArrayList<RequestListData>();
                            for (DataMap d : list) {
                                // Each entry is cast, so an entry that is not a RequestListData
                                // throws ClassCastException.
                                requestList.add((RequestListData) d);
                            }
                            Intent intent = new Intent();
                            intent.putParcelableArrayListExtra("show_coupleids", requestList);
                            // show_ids marks the result as carrying the list under show_coupleids.
                            intent.putExtra("show_ids", true);
                            // The list travels in the extras of a canceled result.
                            activity.setResult(Activity.RESULT_CANCELED, intent);
                            activity.finish();
                        } else {
                            activity.showAlert(140);
                        }
                    } else {
                        activity.showAlert(130);
                    }
                }
            }
        }
        // Returns false even after a matched response has been handled.
        return false;
    }
}

/*
 * Confirm-button handler that sends an unjoin request for the stored own call number. Progress
 * dialog 210 stays up while the request is pending.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.util.AppLogger;

class CoupleIdUnjoinConfirmListener implements DialogInterface.OnClickListener {
    final CoupleIdActivity activity;

    CoupleIdUnjoinConfirmListener(CoupleIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dialog 210 is shown first and removed by CoupleIdRequestHandler on the unjoin2 response.
        // A send failure removes it and shows alert 130.
        activity.showDialog(210);
        ReqApp reqapp;
        try {
            DBManager db = DBManager.getInstance(activity);
            reqapp = ReqApp.unjoin(db.getMyCallNumber());
            ApiClient.getInstance().request(reqapp);
            // Assigned only after a successful send, so CoupleIdRequestHandler matches the reply
            // against this request.
            activity.requestApp = reqapp;
        } catch(ErrorException e) {
        	AppLogger.error("ui", "Exception", e);
        	// After a failed send, requestApp keeps its previous value.
        	activity.removeDialog(210);
        	activity.showAlert(130);
        }
    }
}

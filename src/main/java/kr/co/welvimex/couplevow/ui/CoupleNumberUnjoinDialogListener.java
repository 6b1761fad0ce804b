/*
 * Confirm-button handler that sends an unjoin request for the stored own call number and records
 * it as coupleData. CoupleNumberResponseHandler matches that reply and either finishes the screen
 * or shows alert 130.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.util.AppLogger;

class CoupleNumberUnjoinDialogListener implements DialogInterface.OnClickListener {
	final CoupleNumberActivity activity;
	
    CoupleNumberUnjoinDialogListener(CoupleNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Dialog 210 stays up until CoupleNumberResponseHandler handles the unjoin2 response. A
        // send failure removes it and shows alert 130.
        activity.showDialog(210);
        try {
            DBManager db = DBManager.getInstance(activity);
            ReqApp reqapp = ReqApp.unjoin(db.getMyCallNumber());
            ApiClient.getInstance().request(reqapp);
            // Assigned after request() returns, so a failed send leaves coupleData unchanged.
            activity.coupleData = reqapp;
        } catch(ErrorException e) {
        	AppLogger.error("ui", "Exception", e);
        	activity.removeDialog(210);
        	activity.showAlert(130);
        }
        return;
    }
}

/*
 * Routes taps from two buttons on the couple-ID screen. The first runs the activity's ID check.
 * The search button loads the user's own call number into myId, shows progress dialog 220 and
 * triggers the activity's handler.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.db.DBManager;

class CoupleIdClickListener implements View.OnClickListener {
    final CoupleIdActivity activity;

    CoupleIdClickListener(CoupleIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_coupleid01) {
            activity.verifyCoupleId();
            return;
        }
        else if(v.getId() == R.id.btn_coupleid_search)
        {

            DBManager db = DBManager.getInstance(activity);
            activity.myId = db.getMyCallNumber();
            // CoupleIdRequestHandler removes dialog 220 when the requestlist response arrives.
            activity.showDialog(220);
            // The 100 ms delay lets the dialog be shown before the handler's work runs.
            activity.handler.sendEmptyMessageDelayed(0, 100);
        }
    }
}

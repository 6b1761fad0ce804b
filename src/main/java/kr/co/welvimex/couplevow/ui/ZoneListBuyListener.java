/*
 * Confirms a zone slot purchase. It maps the activity's itemCode to a price, reads the cash
 * balance from RequestManager and, when the balance covers the price, sends a ReqBuy for the
 * selected zone and shows progress dialog 210. Failures and a short balance end in alerts.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.api.ReqBuy;

class ZoneListBuyListener implements DialogInterface.OnClickListener {

    final ZoneListActivity activity;

    ZoneListBuyListener(ZoneListActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Prices: "17" is 1000, "9" is 3000, "10" is 6000; any other code stays 0, so any balance
        // covers it.
        int cash = 0;
        if (activity.itemCode.equals("17")) {
            cash = 1000;
        } else if (activity.itemCode.equals("9")) {
            cash = 3000;
        } else if (activity.itemCode.equals("10")) {
            cash = 6000;
        }

        int mycash = 0;
        try {
            mycash = RequestManager.getInstance().getCash();
        } catch (ErrorException e) {
            // The balance is unknown: the purchase fails as a failed send does.
            e.printStackTrace();
            activity.buildAlert(120);
            return;
        }

        // Example: itemCode "9" with a balance of 2500 gives 3000 > 2500, so alert 150 is shown
        // and nothing is sent.
        if (cash <= mycash) {
            // pendingRequest is set before sending so that ZoneListCallback can match the reply;
            // if the send fails it is set back to null.
            activity.pendingRequest = new ReqBuy(activity.itemCode, String.valueOf(activity.selectedZone.getId()));

            try {
                RequestManager.getInstance().sendRequest(activity.pendingRequest);
                activity.showDialog(210);
            } catch (ErrorException e) {
                e.printStackTrace();
                activity.pendingRequest = null;
                activity.buildAlert(120);
            }
        } else {
            activity.buildAlert(150);
        }
    }
}

/*
 * Dialog click handler that opens PaySelectActivity from ZoneListActivity to pay for a zone.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ZoneListPaySelectListener implements DialogInterface.OnClickListener {

    final ZoneListActivity activity;

    ZoneListPaySelectListener(ZoneListActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, PaySelectActivity.class);
        intent.putExtra("payselect", "zonelist_payment");
        // The extra payselect holds zonelist_payment, and the result comes back to the activity
        // under request code 340.
        activity.startActivityForResult(intent, 340);
    }
}

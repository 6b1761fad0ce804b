package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK on the "not enough points" alert (150): opens the point charge screen (request code 320).
 */
class ZoneListPointChargeListener implements DialogInterface.OnClickListener {

    final ZoneListActivity activity;

    ZoneListPointChargeListener(ZoneListActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(activity, PointChargeActivity.class), 320);
    }
}

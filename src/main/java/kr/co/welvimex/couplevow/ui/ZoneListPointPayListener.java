/*
 * Dialog click handler that moves on to ZoneListActivity's alert 140, whatever button was clicked.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class ZoneListPointPayListener implements DialogInterface.OnClickListener {

    final ZoneListActivity activity;

    ZoneListPointPayListener(ZoneListActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.buildAlert(140);
    }
}

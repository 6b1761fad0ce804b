/*
 * Dialog button handler that closes the AlertActivity given to the constructor, whatever button
 * index is passed in.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class AlertButtonFinishListener implements DialogInterface.OnClickListener {

    final AlertActivity activity;

    AlertButtonFinishListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

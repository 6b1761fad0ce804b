/*
 * Dialog button handler that finishes the held AlertActivity on any click, whatever the button
 * index, keeping no other state.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class AlertCancelButtonListener implements DialogInterface.OnClickListener {

    final AlertActivity activity;

    AlertCancelButtonListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel closes AlertActivity and sets no result.
        activity.finish();
    }
}

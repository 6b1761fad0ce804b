/*
 * Dialog cancel handler that closes the held AlertActivity, so cancelling the dialog also leaves
 * the screen behind it.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class AlertFinishCancelListener implements DialogInterface.OnCancelListener {

    final AlertActivity activity;

    AlertFinishCancelListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}

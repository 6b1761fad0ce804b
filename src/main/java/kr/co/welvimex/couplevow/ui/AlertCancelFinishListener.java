/*
 * Cancel handler for a dialog that finishes the AlertActivity passed to the constructor each time
 * the dialog is cancelled.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class AlertCancelFinishListener implements DialogInterface.OnCancelListener {

    final AlertActivity activity;

    AlertCancelFinishListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}

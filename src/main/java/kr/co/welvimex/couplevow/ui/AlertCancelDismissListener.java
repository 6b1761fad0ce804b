/*
 * Dialog cancel handler: when the dialog is cancelled, for instance by the back key, the held
 * AlertActivity finishes.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class AlertCancelDismissListener implements DialogInterface.OnCancelListener {

    final AlertActivity activity;

    AlertCancelDismissListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}

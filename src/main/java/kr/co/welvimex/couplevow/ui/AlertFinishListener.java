/*
 * Dialog click handler that finishes the held AlertActivity for every button index, without
 * setting a result.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class AlertFinishListener implements DialogInterface.OnClickListener {

    final AlertActivity activity;

    AlertFinishListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

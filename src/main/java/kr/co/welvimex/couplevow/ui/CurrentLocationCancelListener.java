/*
 * Cancel handler for a CurrentLocationViewActivity dialog that stops the activity's pending
 * request timer and clears its pending flag when the dialog is cancelled.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class CurrentLocationCancelListener implements DialogInterface.OnCancelListener
{
    final CurrentLocationViewActivity activity;

    CurrentLocationCancelListener(CurrentLocationViewActivity activity)
    {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog)
    {
        // Acts only when both the flag is set and a timer exists; nulling the timer afterwards
        // makes a repeated cancel a no-op.
        if ((activity.requestPending) && (activity.timer != null))
        {
            this.activity.requestPending = false;
            this.activity.timer.cancel();
            this.activity.timer = null;
        }
    }
}

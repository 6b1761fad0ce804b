/*
 * Cancel handler for a HistoryLocationViewActivity dialog that stops the activity's pending
 * request timer and clears its pending flag when the dialog is cancelled.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class HistoryLocationCancelListener implements DialogInterface.OnCancelListener
{
    final HistoryLocationViewActivity activity;

    HistoryLocationCancelListener(HistoryLocationViewActivity activity)
    {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog)
    {
        // Acts only when both the flag is set and a timer exists; nulling the timer afterwards
        // makes a repeated cancel a no-op.
        if ((this.activity.requestPending) && (this.activity.timer != null))
        {
            this.activity.requestPending = false;
            this.activity.timer.cancel();
            this.activity.timer = null;
        }
    }
}

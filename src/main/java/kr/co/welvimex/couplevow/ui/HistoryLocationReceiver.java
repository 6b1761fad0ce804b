/*
 * Broadcast receiver that hands each received intent's action to a HistoryLocationUpdateTask run
 * on the activity's UI thread, where the refresh happens.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HistoryLocationReceiver extends BroadcastReceiver
{
    final HistoryLocationViewActivity activity;

    HistoryLocationReceiver(HistoryLocationViewActivity activity)
    {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        this.activity.runOnUiThread(new HistoryLocationUpdateTask(this, action));
    }
}

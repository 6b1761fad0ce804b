/*
 * Broadcast receiver that passes each received action to a CurrentLocationActionRunnable via
 * runOnUiThread. The runnable runs at once if the receiver is already on the UI thread.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CurrentLocationReceiver extends BroadcastReceiver {
	final CurrentLocationViewActivity activity;

	CurrentLocationReceiver(CurrentLocationViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        activity.runOnUiThread(new CurrentLocationActionRunnable(this, action));
    }
}

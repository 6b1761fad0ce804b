/*
 * Dialog click handler: any button opens MainActivity and then finishes the held AlertActivity.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;
import android.content.Intent;

class AlertMainNavListener implements DialogInterface.OnClickListener {

    final AlertActivity activity;

    AlertMainNavListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and removes the
        // activities stacked above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}

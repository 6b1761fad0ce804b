package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class AlertOkFinishListener implements DialogInterface.OnClickListener {

    final AlertActivity activity;

    AlertOkFinishListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // OK closes AlertActivity and sets no result.
        activity.finish();
    }
}

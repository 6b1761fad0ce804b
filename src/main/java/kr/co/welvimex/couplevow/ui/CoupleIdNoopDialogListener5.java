package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that takes no action when clicked.
 */
class CoupleIdNoopDialogListener5 implements DialogInterface.OnClickListener {
    final CoupleIdActivity activity;

    CoupleIdNoopDialogListener5(CoupleIdActivity mainactivity) {
        this.activity = mainactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

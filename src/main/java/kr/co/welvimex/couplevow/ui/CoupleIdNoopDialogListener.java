/*
 * Dialog button handler for CoupleIdActivity that takes no action; the stored activity is unused.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class CoupleIdNoopDialogListener implements DialogInterface.OnClickListener {
    final CoupleIdActivity activity;

    CoupleIdNoopDialogListener(CoupleIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Dialog button handler for CoupleNumberActivity that takes no action; the stored activity is
 * unused.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class CoupleNumberNoopDialogListener implements DialogInterface.OnClickListener {
    final CoupleNumberActivity activity;

    CoupleNumberNoopDialogListener(CoupleNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}

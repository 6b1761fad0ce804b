/*
 * Click and cancel listener for CurrentLocationViewActivity dialogs. Both callbacks do nothing, so
 * neither way of closing starts any activity work.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class CurrentLocationNoopDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	final CurrentLocationViewActivity activity;
	
    CurrentLocationNoopDialogListener(CurrentLocationViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}

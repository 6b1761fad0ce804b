package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that performs no action when it is clicked.
 */
class CurrentLocationNoopDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	final CurrentLocationViewActivity activity;
	
    CurrentLocationNoopDialogListener(CurrentLocationViewActivity currentlocationviewactivity) {
        this.activity = currentlocationviewactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
    }
}

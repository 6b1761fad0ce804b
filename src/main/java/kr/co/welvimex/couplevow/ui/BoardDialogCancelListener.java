/*
 * Button listener for a board-screen dialog with an empty body; the click performs no action of
 * its own.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class BoardDialogCancelListener implements DialogInterface.OnClickListener{

	final BoardActivity activity;

	BoardDialogCancelListener(BoardActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// NOP
	}

}

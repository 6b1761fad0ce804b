/*
 * Empty click listener for a board-screen dialog button; the click triggers no work of its own.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class BoardDialogNoopListener implements DialogInterface.OnClickListener{

	final BoardActivity activity;

	BoardDialogNoopListener(BoardActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// NOP
	}

}

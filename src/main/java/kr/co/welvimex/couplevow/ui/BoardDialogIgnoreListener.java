/*
 * Board-screen dialog button listener that does nothing when clicked; its body is intentionally
 * empty.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class BoardDialogIgnoreListener implements DialogInterface.OnClickListener{

	final BoardActivity activity;

	BoardDialogIgnoreListener(BoardActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//NOP
	}

}

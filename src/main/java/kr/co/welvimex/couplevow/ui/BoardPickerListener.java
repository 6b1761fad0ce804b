/*
 * Applies a board category choice. The clicked index selects both the stored key from categoryKeys
 * and the button label from categoryNames, then cancels the dialog.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class BoardPickerListener implements DialogInterface.OnClickListener{

	final BoardActivity activity;

	BoardPickerListener(BoardActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.category = BoardActivity.categoryKeys[which];
		activity.selectBoardButton.setText(BoardActivity.categoryNames[which]);
		dialog.cancel();
	}

}

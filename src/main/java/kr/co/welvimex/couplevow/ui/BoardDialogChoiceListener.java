/*
 * Handles the image source choice. Item 0 opens the camera and item 1 the gallery. The dialog is
 * cancelled after any index.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

class BoardDialogChoiceListener implements DialogInterface.OnClickListener{

	final BoardActivity activity;

	BoardDialogChoiceListener(BoardActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.captureImageFromCamera();
		} else if (which == 1) {
			activity.pickImageFromGallery();
		}

		dialog.cancel();
	}

}

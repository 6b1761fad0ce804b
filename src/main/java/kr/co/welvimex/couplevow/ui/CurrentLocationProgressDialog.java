/*
 * Progress dialog that calls the activity's requestUsingItems on a back press before the normal
 * back handling, which cancels the dialog if it is cancelable.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.ProgressDialog;
import android.content.Context;

class CurrentLocationProgressDialog extends ProgressDialog {
	final CurrentLocationViewActivity activity;

	CurrentLocationProgressDialog(CurrentLocationViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
	
	@Override
    public void onBackPressed() {
    	activity.requestUsingItems();
    	super.onBackPressed();
    }
}

/*
 * The close button sets RESULT_OK for the caller before finishing, so the screen always reports OK
 * when closed this way.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.view.View;

/** Close button. */
class CheckSettingsFinishListener implements View.OnClickListener {
	final CheckSettingsActivity activity;

	CheckSettingsFinishListener(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}

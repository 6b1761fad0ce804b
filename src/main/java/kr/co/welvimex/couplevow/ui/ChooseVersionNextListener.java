/*
 * Validates the edition choice and hands it back to the caller through Preferences and the
 * activity result.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.view.View;
import kr.co.welvimex.couplevow.common.Preferences;

/** btn_next: stores the chosen edition (1 full, 2 lite) and returns RESULT_OK; none chosen gives alert 100. */
class ChooseVersionNextListener implements View.OnClickListener {

	final ChooseVersionActivity activity;

	ChooseVersionNextListener(ChooseVersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both boxes unchecked is the only way to have no edition, since the check listeners stop
		// both being checked at once.
		if (!activity.fullCheckBox.isChecked() && !activity.liteCheckBox.isChecked()) {
			activity.showAlertDialog(100);
			return;
		}
		Preferences.setAppVersion(activity, activity.fullCheckBox.isChecked() ? 1 : 2);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}

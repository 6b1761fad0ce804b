/*
 * Mirror of the full-box listener: a check here clears the full box, while unchecking changes
 * nothing, so the screen can end with no edition chosen.
 */
package kr.co.welvimex.couplevow.ui;

import android.widget.CompoundButton;

/** The lite box: checking it unchecks the other edition. */
class ChooseVersionLiteCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ChooseVersionActivity activity;

	ChooseVersionLiteCheckListener(ChooseVersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.fullCheckBox.setChecked(false);
		}
	}
}

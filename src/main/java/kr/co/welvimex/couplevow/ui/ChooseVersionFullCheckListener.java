/*
 * Keeps the full and lite boxes of the edition screen from both being checked. Unchecking a box
 * leaves the other alone, so neither may end up checked.
 */
package kr.co.welvimex.couplevow.ui;

import android.widget.CompoundButton;

/** The full box: checking it unchecks the other edition. */
class ChooseVersionFullCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ChooseVersionActivity activity;

	ChooseVersionFullCheckListener(ChooseVersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.liteCheckBox.setChecked(false);
		}
	}
}

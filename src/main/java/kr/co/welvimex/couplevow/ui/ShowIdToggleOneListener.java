package kr.co.welvimex.couplevow.ui;

import android.widget.CompoundButton;
import kr.co.welvimex.couplevow.common.Preferences;

/** checkBox1: with the other box a radio pair that stores the edition (1 full, 2 lite). */
class ShowIdToggleOneListener implements CompoundButton.OnCheckedChangeListener {

	final ShowIdActivity activity;

	ShowIdToggleOneListener(ShowIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Preferences.setAppVersion(activity, isChecked ? 1 : 2);
		activity.checkBox2.setChecked(!isChecked);
		activity.checkBox1.setChecked(isChecked);
	}
}

package kr.co.welvimex.couplevow.ui;

import android.widget.CompoundButton;
import kr.co.welvimex.couplevow.common.Preferences;

/** checkBox2: with the other box a radio pair that stores the edition (1 full, 2 lite). */
class ShowIdToggleTwoListener implements CompoundButton.OnCheckedChangeListener {

	final ShowIdActivity activity;

	ShowIdToggleTwoListener(ShowIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Preferences.setAppVersion(activity, isChecked ? 2 : 1);
		activity.checkBox1.setChecked(!isChecked);
		activity.checkBox2.setChecked(isChecked);
	}
}

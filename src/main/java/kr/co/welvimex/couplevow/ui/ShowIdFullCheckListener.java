package kr.co.welvimex.couplevow.ui;

import android.widget.CompoundButton;
import kr.co.welvimex.couplevow.common.Preferences;

/** fullCheckBox: with the other box a radio pair that stores the edition (1 full, 2 lite). */
class ShowIdFullCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ShowIdActivity activity;

	ShowIdFullCheckListener(ShowIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Preferences.setAppVersion(activity, isChecked ? 1 : 2);
		activity.liteCheckBox.setChecked(!isChecked);
		activity.fullCheckBox.setChecked(isChecked);
	}
}

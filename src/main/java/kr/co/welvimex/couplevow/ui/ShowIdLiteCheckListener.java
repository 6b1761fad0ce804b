package kr.co.welvimex.couplevow.ui;

import android.widget.CompoundButton;
import kr.co.welvimex.couplevow.common.Preferences;

/** liteCheckBox: with the other box a radio pair that stores the edition (1 full, 2 lite). */
class ShowIdLiteCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ShowIdActivity activity;

	ShowIdLiteCheckListener(ShowIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Preferences.setAppVersion(activity, isChecked ? 2 : 1);
		activity.fullCheckBox.setChecked(!isChecked);
		activity.liteCheckBox.setChecked(isChecked);
	}
}

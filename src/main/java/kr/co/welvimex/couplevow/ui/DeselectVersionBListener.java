package kr.co.welvimex.couplevow.ui;

import android.widget.CompoundButton;

/** The full box: checking it unchecks the other edition. */
class DeselectVersionBListener implements CompoundButton.OnCheckedChangeListener {

	final ChooseVersionActivity activity;

	DeselectVersionBListener(ChooseVersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.liteCheckBox.setChecked(false);
		}
	}
}

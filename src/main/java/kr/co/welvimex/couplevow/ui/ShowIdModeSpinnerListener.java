package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

/** Shows the edition the chosen id asked with and checks the matching box. */
class ShowIdModeSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ShowIdActivity activity;

	ShowIdModeSpinnerListener(ShowIdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String mode = activity.modeList.get(position);
		activity.statusTextView.setText(mode);
		if ("lite".equals(mode)) {
			activity.liteCheckBox.setChecked(true);
		} else if ("full".equals(mode)) {
			activity.fullCheckBox.setChecked(true);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

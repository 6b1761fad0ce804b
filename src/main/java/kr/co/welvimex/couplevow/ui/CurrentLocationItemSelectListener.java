package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Dialog 240 spinner: keeps the goods code of the chosen row in activity.abc.
 */
class CurrentLocationItemSelectListener implements AdapterView.OnItemSelectedListener {
	final CurrentLocationViewActivity activity;

	CurrentLocationItemSelectListener(CurrentLocationViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.abc = activity.itemCodes.get((int) id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

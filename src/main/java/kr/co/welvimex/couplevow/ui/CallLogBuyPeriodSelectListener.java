/*
 * Tracks the spinner choice in selectedValue, which CallLogBuyConfirmListener later maps to a
 * price.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

class CallLogBuyPeriodSelectListener implements AdapterView.OnItemSelectedListener{

	final CallLogBuyActivity activity;

	CallLogBuyPeriodSelectListener(CallLogBuyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, indexes optionValues. For an adapter whose ids equal
		// positions, the two are the same.
		activity.selectedValue = activity.optionValues.get((int)id).toString();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}

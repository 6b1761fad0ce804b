package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

/** A row of the filter list: edits the slot, or starts its purchase. */
class SmsFilterItemClickListener implements AdapterView.OnItemClickListener {

	final SMSFilterActivity activity;

	SmsFilterItemClickListener(SMSFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectFilter(activity.filters.get(position));
	}
}

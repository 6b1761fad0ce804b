package kr.co.welvimex.couplevow.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped row that is not in order explains its setting: rows are network location, GPS, mobile
 * data (and mock location), alerts 120, 130, 140 (160 when unknown) and 110; the partner's are 3xx
 * higher.
 */
class CheckSettingsItemSelectListener implements AdapterView.OnItemClickListener {
	final CheckSettingsActivity activity;

	CheckSettingsItemSelectListener(CheckSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int code = activity.items.get(position).getCode();
		if (code == 1)
			return;
		int[] alerts = { 120, 130, code == 3 ? 160 : 140, 110 };
		activity.showAlertDialog(alerts[position] + (activity.checkWhich == 1009 ? 300 : 0));
	}
}

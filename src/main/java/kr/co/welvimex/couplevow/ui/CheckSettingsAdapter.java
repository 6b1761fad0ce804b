/*
 * Renders the rows of CheckSettingsActivity, reusing a recycled row view when the ListView passes
 * one and inflating row_checksettings otherwise.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.data.CheckSettingsData;

/**
 * One row per checked setting: its label and a state icon (code 1 good, 0 bad, 2/3 unknown).
 */
class CheckSettingsAdapter extends ArrayAdapter<CheckSettingsData> {
	final CheckSettingsActivity activity;

	CheckSettingsAdapter(CheckSettingsActivity activity, Context context, int layout, ArrayList<CheckSettingsData> items) {
		super(context, layout, items);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A reused view keeps its old label and icon, so both are set again on every call, not
		// only for new views.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.row_checksettings, null);
		}
		CheckSettingsData item = getItem(position);
		((TextView) v.findViewById(R.id.tv_rowchecksettings)).setText(item.getLabel());
		// Example: code 1 shows good_icon, 0 shows bad_icon, and 2, 3 or any other value shows
		// state_icon.
		int code = item.getCode();
		((ImageView) v.findViewById(R.id.iv_rowchecksettings)).setImageResource(
				code == 1 ? R.drawable.good_icon : code == 0 ? R.drawable.bad_icon : R.drawable.state_icon);
		return v;
	}
}

/*
 * Lists address search results from the activity's zoneList. Each entry gets one row whose
 * TextView shows its address.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.data.ZoneData;

class ZoneSearchAdapter extends BaseAdapter {

	final BDZoneAddActivity activity;
	private LayoutInflater inflater;

	public ZoneSearchAdapter(BDZoneAddActivity activity, Context context) {
		this.activity = activity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// The count reads zoneList directly, so a change to the list shows only after the adapter
		// is notified of it.
		return activity.zoneList.size();
	}

	public Object getItem(int position) {
		// getItem returns the position itself, not the ZoneData; callers reach the entry through
		// zoneList.get.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused. A null entry leaves whatever text the recycled row already
		// held.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zonesearch_listitem, parent, false);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.TextView01);

		ZoneData item = activity.zoneList.get(position);
		if (item != null)
		{
			tv.setText(item.getAddress());
		}

		return convertView;
	}
}

/*
 * Row button handler that marks the tagged zone as selected and opens ZoneListActivity's alert
 * 110.
 */
package kr.co.welvimex.couplevow.ui;

import android.view.View;

import kr.co.welvimex.couplevow.data.push.Zone;

class ZoneRowSelectClickListener implements View.OnClickListener {

    final ZoneListAdapter adapter;

    ZoneRowSelectClickListener(ZoneListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // ZoneListAdapter sets the tag on every bind, so it is the zone of the row.
        adapter.activity.selectedZone = (Zone) v.getTag();
        adapter.activity.buildAlert(110);
    }
}

/*
 * Row button handler that opens BDZoneAddActivity to edit the Zone it was built with.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Intent;
import android.view.View;

import kr.co.welvimex.couplevow.data.push.Zone;

class ZoneRowEditClickListener implements View.OnClickListener {

    final ZoneListAdapter adapter;
    private final Zone zone;

    ZoneRowEditClickListener(ZoneListAdapter adapter, Zone zone) {
        this.adapter = adapter;
        this.zone = zone;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, BDZoneAddActivity.class);
        // The Zone goes along as the zoneinfo_data extra; the result comes back to
        // ZoneListActivity under request code 300.
        intent.putExtra("zoneinfo_data", zone);
        adapter.activity.startActivityForResult(intent, 300);
    }
}

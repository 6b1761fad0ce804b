/*
 * Slot row button handler. Without an enabled slot, it marks the tagged zone as selected and opens
 * alert 100. Otherwise it prepares the zone and opens BDZoneAddActivity for request code 300.
 */
package kr.co.welvimex.couplevow.ui;

import android.content.Intent;
import android.view.View;

import kr.co.welvimex.couplevow.data.push.Zone;

class ZoneRowExpireClickListener implements View.OnClickListener {

    final ZoneListAdapter adapter;
    private final Zone zone;

    ZoneRowExpireClickListener(ZoneListAdapter adapter, Zone zone) {
        this.adapter = adapter;
        this.zone = zone;
    }

    public void onClick(View v) {
        if (zone == null || !zone.isSlotEnable()) {
            // The tag is the same Zone that ZoneListAdapter tagged on this button.
            adapter.activity.selectedZone = (Zone) v.getTag();
            adapter.activity.buildAlert(100);
        } else {
            // Radius is set to 0 and the zone enabled before it is sent as zoneinfo_data; this
            // changes the Zone object that the adapter's list holds.
            zone.setRadius(0);
            zone.setEnable(true);

            Intent intent = new Intent(adapter.activity, BDZoneAddActivity.class);
            intent.putExtra("zoneinfo_data", zone);
            adapter.activity.startActivityForResult(intent, 300);
        }
    }
}

package kr.co.welvimex.couplevow.ui;

import android.view.View;

import kr.co.welvimex.couplevow.data.push.Zone;
import kr.co.welvimex.couplevow.db.DBManager;

/**
 * The buy button (btn_zonelist02): selects a new zone slot, numbered after the highest stored one
 * (slots start at 1), and opens the pay method choice (alert 100). The ReqBuy reply stores it.
 */
class ZoneListClickListener implements View.OnClickListener {

    final ZoneListActivity activity;

    ZoneListClickListener(ZoneListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        int id = 0;
        for (Zone zone : DBManager.getInstance(activity).getZoneMasters()) {
            id = Math.max(id, zone.getId());
        }
        activity.selectedZone = new Zone(id + 1);
        activity.selectedZone.setEnable(true);
        activity.buildAlert(100);
    }
}

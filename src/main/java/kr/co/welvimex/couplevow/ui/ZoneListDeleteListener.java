package kr.co.welvimex.couplevow.ui;

import android.content.DialogInterface;

import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.push.Zone;
import kr.co.welvimex.util.AppLogger;

/**
 * OK on the delete alert (110): sends the partner the selected slot with its zone cleared (no
 * name, place or range; the slot and its period stay). ZoneListCallback.onPushResult clears it in
 * the database when the push result comes back.
 */
class ZoneListDeleteListener implements DialogInterface.OnClickListener {

    final ZoneListActivity activity;

    ZoneListDeleteListener(ZoneListActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Zone selected = activity.selectedZone;
        Zone cleared = new Zone(selected.getId());
        cleared.setEnable(selected.isActive());
        cleared.setSlotEnable(selected.isSlotEnable());
        cleared.setSdate(selected.getSdate());
        cleared.setEdate(selected.getEdate());
        try {
            PushContainer container = new PushContainer(DataOperation.Set, cleared);
            RequestManager.getInstance().sendPush(container);
            activity.pushContainer = container;
            activity.showDialog(200);
        } catch (ErrorException e) {
            AppLogger.warn("ZoneListActivity", "Exception: " + e);
        }
    }
}

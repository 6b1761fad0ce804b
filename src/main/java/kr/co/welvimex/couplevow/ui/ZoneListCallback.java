/*
 * Handles replies and push results for ZoneListActivity. Requests are matched against the
 * activity's pendingRequest. A ReqBuy reply either stores the new slot dates or, on failure,
 * replaces pendingRequest with a resync or credential request. A ReqUsingItems reply rebuilds the
 * stored slots through saveSlots. Push results matched to pushContainer reset a zone from the
 * first item, and push errors raise alerts. The list is refreshed through reloadZones after each
 * change that is stored.
 */
package kr.co.welvimex.couplevow.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorCode;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.DataMap;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.UsingItemsData;
import kr.co.welvimex.couplevow.data.api.ReqCredentialKey;
import kr.co.welvimex.couplevow.data.api.ReqUsingItems;
import kr.co.welvimex.couplevow.data.push.Error;
import kr.co.welvimex.couplevow.data.push.PushErrorCode;
import kr.co.welvimex.couplevow.data.push.Zone;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.util.AppLogger;

class ZoneListCallback extends ApiCallback {

    /** The zone slot goods (30, 90, 180 days), as in ZoneListActivity's alert 140. */
    private static final List<String> ZONE_GOODS = Arrays.asList("17", "9", "10");

    final ZoneListActivity activity;

    ZoneListCallback(ZoneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onRequestResult(Message2 request, ResponseData response) {
        // The default is true: any reply to pendingRequest is claimed, even a type not handled
        // below; a reply to any other request returns false.
        boolean result = true;

        if (!request.equals(activity.pendingRequest)) {
            result = false;
        } else if (request.getType() == MessageType.ReqBuy) {
            // Dialog 210 is the one ZoneListBuyListener shows while the purchase is sent.
            activity.removeDialog(210);
            if (response.isReady()) {
                /** 구매 성공 */
                activity.selectedZone.setSlotEnable(true);

                long sdate = response.getStartTime();
                long edate = response.getEndTime();
                activity.selectedZone.setSdate(sdate);
                activity.selectedZone.setEdate(edate);

                // The updated selectedZone is stored before reloadZones runs.
                DBManager.getInstance(activity).saveZoneMaster(activity.selectedZone);

                /** 리스트 리프레쉬 */
                activity.reloadZones();
                activity.pendingRequest = null;
            } else {
                // Error id "303" resyncs the items and shows alert 193, and "400" asks for a
                // credential key for this device's call number and shows alert 194. Each replaces
                // pendingRequest so the follow-up reply matches; if the send fails, the error is
                // only printed and pendingRequest keeps the new request.
                if (response.getId() != null && response.getId().equals("303")) {
                    activity.pendingRequest = new ReqUsingItems();
                    try {
                        RequestManager.getInstance().sendRequest(activity.pendingRequest);
                    } catch (ErrorException e) {
                        e.printStackTrace();
                    }

                    activity.buildAlert(193);
                } else if (response.getId() != null && response.getId().equals("400")) {
                    String callnumber = DBManager.getInstance(activity).getMyCallNumber();
                    activity.pendingRequest = new ReqCredentialKey(callnumber);
                    try {
                        RequestManager.getInstance().sendCredentialRequest(activity.pendingRequest);
                    } catch (ErrorException e) {
                        e.printStackTrace();
                    }

                    activity.buildAlert(194);
                } else {
                    /** 그밖에 오류 발생시 */
                    activity.pendingRequest = new ReqUsingItems();
                    try {
                        RequestManager.getInstance().sendRequest(activity.pendingRequest);
                    } catch (ErrorException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (request.getType() == MessageType.ReqUsingItems) {
            if (response.isReady()) {
                saveSlots(response);
                activity.reloadZones();
            }
            // pendingRequest is cleared whether or not the items reply was ready.
            activity.pendingRequest = null;
        }
        return result;
    }

    /**
     * Stores the bought zone slots of a ReqUsingItems reply: own items of the zone goods, whose
     * option is the slot id (as sent by ZoneListBuyListener). A slot not stored yet is added as a
     * free one; the latest expiry wins.
     */
    private void saveSlots(ResponseData response) {
        DBManager db = DBManager.getInstance(activity);
        ArrayList<Zone> masters = db.getZoneMasters();
        // Every item has to pass all three checks (UsingItemsData type, not a partners item, a
        // zone good with a numeric option) before it touches a slot.
        for (DataMap data : response.getItems()) {
            if (!(data instanceof UsingItemsData)) {
                continue;
            }
            UsingItemsData item = (UsingItemsData) data;
            if (item.isPartners() || !ZONE_GOODS.contains(item.getGoodsId())) {
                continue;
            }
            int id;
            try {
                id = Integer.parseInt(item.getOption());
            } catch (NumberFormatException e) {
                continue;
            }
            Zone zone = null;
            // The loop has no break, so if ids repeat, the last match in masters wins.
            for (Zone master : masters) {
                if (master.getId() == id) {
                    zone = master;
                }
            }
            if (zone == null) {
                zone = new Zone(id);
                zone.setEnable(true);
                // The new zone is added to masters, so a later item in the same reply with this id
                // updates it and does not make a second one.
                masters.add(zone);
            }
            // Only a strictly later expiry is stored; an item whose expireon equals the stored
            // edate changes nothing.
            if (item.getExpireon() > zone.getEdate()) {
                zone.setSlotEnable(true);
                zone.setSdate(item.getStarted());
                zone.setEdate(item.getExpireon());
                db.saveZoneMaster(zone);
            }
        }
    }

    @Override
    public boolean onPushResult(ErrorException e, PushContainer data) {
        boolean result = false;
        // Only the push container the activity is waiting for is claimed; after that, dialog 200
        // is removed in both outcomes.
        if (data.equals(activity.pushContainer)) {
            result = true;
            activity.removeDialog(200);
            if (e.getCode() == ErrorCode.OK) {
                // A successful result is read as a Zone in the first item, so an empty item list
                // would throw here.
                Zone zone = (Zone) data.getItems().get(0);
                DBManager.getInstance(activity).resetZoneMaster(zone);
                activity.reloadZones();
            } else {
                activity.buildAlert(120);
                AppLogger.error("ui", "AppResult", e);
            }
        }
        return result;
    }

    @Override
    public boolean onPushError(Error e) {
        // An XMPP connection failure gets no alert; every push error returns true.
        if (e.getCode() != PushErrorCode.FailedConnectXmpp) {
            activity.buildAlert(130);
        }
        return true;
    }
}

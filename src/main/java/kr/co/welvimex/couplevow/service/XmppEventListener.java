package kr.co.welvimex.couplevow.service;

import android.content.Intent;
import android.location.Location;

import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.LocationHistoryData;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.ResourceData;
import kr.co.welvimex.couplevow.data.push.Ack;
import kr.co.welvimex.couplevow.data.push.CurrentLocation;
import kr.co.welvimex.couplevow.data.push.DiaryAlarm;
import kr.co.welvimex.couplevow.data.push.Error;
import kr.co.welvimex.couplevow.data.push.PushInfo;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.xmpp.XmppListener;

/**
 * Turns XmppManager's callbacks into service state, broadcasts and listener calls. Each method
 * notes when it fires.
 */
class XmppEventListener implements XmppListener {

    final DataService service;

    XmppEventListener(DataService service) {
        this.service = service;
    }

    private void broadcast(String action) {
        service.sendBroadcast(new Intent(action));
    }

    /** The connection closed; with onError XmppManager reconnects by itself. */
    @Override
    public void onConnectionClosed(boolean onError) {
        service.settings.setJoinerConnected(false);
        broadcast(DataService.SERVICE_XMPP_DISCONNECT);
        if (!onError) {
            // A plain close is not retried by XmppManager: start over as at service start.
            service.mainHandler.post(new ShutdownTask(this));
        }
    }

    /** Fires when the roster result is empty: the partner is not in the roster (yet). */
    @Override
    public void onRosterEmpty() {
        service.settings.setDomainRegistered(false);
        service.mainHandler.post(new DomainUpdateTask(this));
    }

    /** Fires after a successful login. */
    @Override
    public void onConnected() {
        broadcast(DataService.SERVICE_XMPP_CONNECT);
        service.flushQueue();
        service.mainHandler.post(new DomainUpdateTask(this));
    }

    /** Fires when connecting has finally failed or was stopped. */
    @Override
    public void onDisconnected() {
        broadcast(DataService.SERVICE_XMPP_DISCONNECT);
        service.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ListenerHub.getInstance().onDisconnect();
            }
        });
    }

    @Override
    public void onPushReceived(final PushContainer container) {
        // Pushes other than bare acks are acked back; acks themselves are not.
        boolean needsAck = false;
        for (PushInfo info : container.getItems()) {
            needsAck |= info.getType() != MessageType.Ack;
        }
        if (needsAck && container.hasId()) {
            java.util.List<String> ids = new java.util.ArrayList<String>();
            ids.add(container.getId());
            DataService.dataStore.updateSentIds(ids, false);
        }
        boolean answered = false;
        for (final PushInfo info : container.getItems()) {
            if (info.getType() == MessageType.Ack) {
                for (String id : ((Ack) info).getIds()) {
                    DataService.dataStore.dequeue(id);
                }
            } else if (info.getType() == MessageType.Error) {
                service.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ListenerHub.getInstance().onPushError((Error) info);
                    }
                });
            } else if (container.getOperation() == DataOperation.Get) {
                // The partner asks for this phone's location or settings; the reply carries the
                // request's id (and the ack).
                answered = service.answerGet(container, info);
            } else if (info instanceof CurrentLocation) {
                CurrentLocation loc = (CurrentLocation) info;
                DBManager db = DBManager.getInstance(service);
                db.setCurrentLocation(loc);
                db.addLocationHistory(toHistory(loc));
                Location mine = service.lastFix();
                if (mine != null) {
                    float[] distance = new float[1];
                    Location.distanceBetween(mine.getLatitude(), mine.getLongitude(), loc.getLatitude(), loc.getLongitude(), distance);
                    Preferences.setDistanceToLover(service, distance[0]);
                }
                broadcast(DataService.SERVICE_LOCATION_UPDATE);
            } else if (info.getType() == MessageType.DiaryAlarm) {
                // The notification shows the alert for the pushed type and applies the sound,
                // vibration and popup settings.
                final String type = ((DiaryAlarm) info).getAlarmType();
                service.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showNewDataNotification(service, type);
                    }
                });
            } else {
                // Zone, SmsFilter, CallLogBuyItem, Config and ZoneAlarm go to the screens.
                service.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ListenerHub.getInstance().onConfigPush(info, container.getId());
                    }
                });
            }
        }
        if (needsAck && !answered) {
            service.sendAck();
        }
    }

    private static LocationHistoryData toHistory(CurrentLocation loc) {
        LocationHistoryData h = new LocationHistoryData();
        h.setType(loc.getLocationType());
        h.setTime(loc.getTime());
        h.setLatitude(loc.getLatitude());
        h.setLongitude(loc.getLongitude());
        h.setAccuracy(loc.getAccuracy());
        h.setHistory(loc.isHistory());
        h.setAddress(loc.getAddress());
        h.setProvider(loc.getProvider());
        return h;
    }

    /** Fires when roster entries were deleted: the partner dropped the link. */
    @Override
    public void onRosterEntryDeleted(String user, String realm) {
        partnerUnlinked();
    }

    /** Fires for a roster entry with subscription none: the link is gone. */
    @Override
    public void onSubscriptionNone(String user, String realm) {
        partnerUnlinked();
    }

    private void partnerUnlinked() {
        // Own unjoins set unjoining and notify by themselves.
        if (!service.unjoining && service.settings.getJoinState() == 2) {
            service.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    service.onUnjoined(true, false);
                }
            });
        }
    }

    /** Fires for a roster entry with subscription both: the couple is linked. */
    @Override
    public void onSubscriptionBoth(String user, String realm) {
        int joinState = service.settings.getJoinState();
        if (joinState != 1 && joinState != 2) {
            return;
        }
        service.settings.setDomainRegistered(true);
        service.settings.setJoinPending(false);
        service.settings.setJoinState(2);
        service.mainHandler.post(new JoinCheckTask(this));
    }

    @Override
    public void onPresenceAvailable(String name, String server, ResourceData resource) {
        if (name != null && name.equalsIgnoreCase(service.settings.getPartnerId())) {
            service.settings.setVersion(resource.getPushVersion());
            service.settings.setJoinerConnected(true);
            broadcast(DataService.SERVICE_XMPP_ONLINE);
            service.flushQueue();
        }
    }

    @Override
    public void onPresenceUnavailable(String name, String server) {
        if (name != null && name.equalsIgnoreCase(service.settings.getPartnerId())) {
            service.settings.setJoinerConnected(false);
            Preferences.setJoinerLogout(service, System.currentTimeMillis());
            broadcast(DataService.SERVICE_XMPP_OFFLINE);
        }
    }

}

package kr.co.welvimex.couplevow.service;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.ErrorCode;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.api.ReqMenuCount;
import kr.co.welvimex.couplevow.data.api.ResApi;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.data.push.Ack;
import kr.co.welvimex.couplevow.data.push.Config;
import kr.co.welvimex.couplevow.data.push.CurrentLocation;
import kr.co.welvimex.couplevow.data.push.PushInfo;
import kr.co.welvimex.couplevow.data.push.ServiceState;
import kr.co.welvimex.couplevow.xmpp.XmppManager;
import kr.co.welvimex.prefs.Prefs;
import kr.co.welvimex.util.AppLogger;
import kr.co.welvimex.util.Watchdog;

/**
 * The background service: owns the HTTP and XMPP clients, the request and push queues and the
 * couple/account state. RequestManager and ApiClient (through BaseManager) send through it, and
 * its replies reach the listeners of ListenerHub on the main thread.
 */
public class DataService extends Service implements HttpCallback {

    public static final String SERVICE_XMPP_CONNECT = "kr.co.welvimex.couplevow.service.DataService.SERVICE_XMPP_CONNECT";
    public static final String SERVICE_XMPP_DISCONNECT = "kr.co.welvimex.couplevow.service.DataService.SERVICE_XMPP_DISCONNECT";
    public static final String SERVICE_XMPP_ONLINE = "kr.co.welvimex.couplevow.service.DataService.SERVICE_XMPP_ONLINE";
    public static final String SERVICE_XMPP_OFFLINE = "kr.co.welvimex.couplevow.service.DataService.SERVICE_XMPP_OFFLINE";
    public static final String SERVICE_LOCATION_UPDATE = "kr.co.welvimex.couplevow.service.DataService.SERVICE_LOCATION_UPDATE";

    static XmppManager xmppManager;
    static PushStore dataStore;
    private static DataService instance;

    Handler mainHandler;
    /** Set while the service stops: nothing more is sent or connected. */
    volatile boolean stopped;
    boolean unjoining;
    final Collection<String> pendingIds = new HashSet<String>();
    AccountInfo accountInfo;
    Settings settings;

    private HttpManager httpManager;
    private TaskQueue responseQueue;
    private TaskQueue pushQueue;
    private NotificationBar notificationBar;
    private int messageSeq;

    // Kept from the replies (see updateFromReply).
    private volatile int point = -1;
    private volatile long credentialTime = -1;
    private volatile long serverTime = -1;
    private volatile long serverTimeBase;
    private volatile int pointPrice;

    @Override
    public void onCreate() {
        super.onCreate();
        // AppLogger, Prefs, CrashHandler and the debug-report check start in CoupleVowApp.
        Watchdog.start(this, getPackageName(), DataService.class.getName());
        mainHandler = new Handler();
        accountInfo = new AccountInfo(this);
        settings = new Settings(this);
        dataStore = new PushStore();
        responseQueue = new TaskQueue("DataService");
        responseQueue.start();
        pushQueue = new TaskQueue("XmppSendTask");
        pushQueue.start();
        httpManager = new HttpManager(this, this);
        httpManager.initHttpClient();
        xmppManager = new XmppManager(this, new XmppEventListener(this));
        instance = this;
        loadInitialData();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ListenerHub.getInstance().onServiceStarted();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stopped = true;
        instance = null;
        mainHandler.removeCallbacks(resendTask);
        xmppManager.destroy();
        if (notificationBar != null) {
            notificationBar.stopNotifications();
        }
        responseQueue.stop();
        pushQueue.stop();
        super.onDestroy();
    }

    /** The running service, for RequestManager and ApiClient. */
    public static DataService get() throws ErrorException {
        DataService s = instance;
        if (s == null) {
            throw new ErrorException(ErrorCode.Internal_IllegalState, "DataService is not running");
        }
        return s;
    }

    /** HttpCallback: runs on the HTTP queue; the reply is handled on the service's queue. */
    @Override
    public void onResponse(Message2 request, ResponseData response) {
        responseQueue.enqueue(new RequestTask(this, request, response));
    }

    /**
     * Connects with the account the join replies stored, when joined; reports the usage counters.
     */
    void loadInitialData() {
        if (stopped) {
            return;
        }
        int joinState = settings.getJoinState();
        if ((joinState == 1 || joinState == 2) && accountInfo.isSet()) {
            accountInfo.reload();
            xmppManager.setAccountInfo(accountInfo.getServiceName(), accountInfo.getHost(), accountInfo.getPort(),
                    accountInfo.getUserId(), accountInfo.getPassword(), accountInfo.getResource());
            xmppManager.scheduleConnect(false);
            if (joinState == 2) {
                showNotification();
            }
        }
        if (accountInfo.isSet()) {
            // Sent until the server took them (RequestTask records that).
            int ver = AppUtils.getAppVersionCode(this);
            if (!Preferences.getSendDeviceId(this)) {
                httpManager.sendRequest(ReqApp.setDeviceId(accountInfo.getUserId(), accountInfo.getPassword(),
                        AppUtils.getUniqueId(this), String.valueOf(ver)));
            }
            if (Preferences.getSendAppVersion(this) != ver) {
                httpManager.sendRequest(ReqApp.setAppVersion(accountInfo.getUserId(), String.valueOf(ver), ""));
            }
        }
        sendMenuCounts();
        responseQueue.enqueue(new NamedTask("ServerTime") {
            @Override
            public void execute() {
                fetchServerTime();
            }
        });
    }

    /** The couple link ended: by the partner or server (byPartner), or by an own unjoin. */
    void onUnjoined(boolean byPartner, boolean leave) {
        AppLogger.debug("DataService", "Unjoined, by partner: " + byPartner + ", leave: " + leave);
        settings.clear();
        dataStore.clear();
        xmppManager.disconnect();
        if (leave) {
            xmppManager.clearAccountInfo();
            accountInfo.setMyId("");
        }
        if (notificationBar != null) {
            notificationBar.stopNotifications();
        }
        sendBroadcast(new Intent(SERVICE_XMPP_OFFLINE));
        if (byPartner) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ListenerHub.getInstance().onUnjoinCheck();
                }
            });
        }
    }

    /** Shows the ongoing notification (id 51) of the linked couple. */
    void showNotification() {
        if (notificationBar == null) {
            notificationBar = new NotificationBar(getApplicationContext());
        }
        notificationBar.startNotifications();
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(51, notificationBar.buildNotification(this));
    }

    synchronized String nextMessageId() {
        messageSeq++;
        return Long.toString(System.currentTimeMillis(), 36) + messageSeq;
    }

    /** Sends the queued pushes that are due; runs again every minute to resend unacked ones. */
    void flushQueue() {
        for (PushContainer c : dataStore.takeDue(System.currentTimeMillis())) {
            pushQueue.enqueue(new XmppSendTask(this, c, false, false));
        }
        mainHandler.removeCallbacks(resendTask);
        if (!stopped) {
            mainHandler.postDelayed(resendTask, PushStore.RESEND_MILLIS);
        }
    }

    private final Runnable resendTask = new Runnable() {
        @Override
        public void run() {
            flushQueue();
        }
    };

    /** Acks received pushes at once: a bare Ack, filled by XmppSendTask, neither queued nor acked. */
    void sendAck() {
        if (settings.getVersion() != 0) {
            pushQueue.enqueue(new XmppSendTask(this, new PushContainer(DataOperation.Set, new Ack()), false, true));
        }
    }

    /**
     * Answers the partner's Get with this phone's location or settings, under the request's id
     * (HistoryLocationCallback matches the reply by it). False when nothing is sent now.
     */
    boolean answerGet(final PushContainer request, PushInfo item) {
        if (item.getType() == MessageType.Config) {
            reply(request, readConfig());
            return true;
        }
        if (!(item instanceof CurrentLocation)) {
            return false;
        }
        final int type = ((CurrentLocation) item).getLocationType();
        final LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = lastFix();
            if (best != null) {
                reply(request, toPush(best, type));
                return true;
            }
            // No fix yet: the first one any provider gives answers.
            LocationListener listener = new LocationListener() {
                boolean sent;

                public void onLocationChanged(Location l) {
                    lm.removeUpdates(this);
                    if (!sent) {
                        sent = true;
                        reply(request, toPush(l, type));
                    }
                }

                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                public void onProviderEnabled(String provider) {
                }

                public void onProviderDisabled(String provider) {
                }
            };
            for (String p : lm.getProviders(true)) {
                lm.requestLocationUpdates(p, 0, 0, listener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            AppLogger.error("DataService", "No location permission", e);
        }
        return false;
    }

    /** This phone's newest last known location of any enabled provider; null without one or the permission. */
    Location lastFix() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            AppLogger.error("DataService", "No location permission", e);
        }
        return best;
    }

    private static CurrentLocation toPush(Location l, int type) {
        CurrentLocation loc = new CurrentLocation(l.getTime(), l.getLatitude(), l.getLongitude(),
                (int) l.getAccuracy(), "", l.getProvider());
        loc.setType(type);
        return loc;
    }

    private void reply(PushContainer request, PushInfo item) {
        PushContainer c = new PushContainer(DataOperation.Set, item);
        c.setId(request.getId());
        pushQueue.enqueue(new XmppSendTask(this, c, false, false));
    }

    /** Location network, mobile data, GPS and mock location of this phone. */
    private Config readConfig() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> all = lm.getAllProviders();
        ServiceState network = !all.contains(LocationManager.NETWORK_PROVIDER) ? ServiceState.none
                : lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? ServiceState.enabled : ServiceState.disabled;
        ServiceState gps = !all.contains(LocationManager.GPS_PROVIDER) ? ServiceState.none
                : lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? ServiceState.enabled : ServiceState.disabled;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        int data = android.provider.Settings.Global.getInt(getContentResolver(), "mobile_data", -1);
        ServiceState mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null ? ServiceState.none
                : data == -1 ? ServiceState.unknown : data != 0 ? ServiceState.enabled : ServiceState.disabled;
        String mock = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ALLOW_MOCK_LOCATION);
        ServiceState locMock = mock == null ? ServiceState.unknown
                : "1".equals(mock) ? ServiceState.enabled : ServiceState.disabled;
        return new Config(network, mobile, gps, locMock);
    }

    // ---- Send path of RequestManager / ApiClient

    public void sendRequest(Message2 request) {
        httpManager.sendRequest(request);
    }

    public void sendRequestNow(Message2 request) {
        httpManager.sendRequestNow(request);
    }

    /** Drops the held token so that the credential key is asked again. */
    public void sendCredentialRequest(Message2 request) {
        httpManager.clearAuthToken();
        httpManager.sendRequestNow(request);
    }

    /** Sends a push; its outcome reaches the listeners' onPushResult. */
    public void sendPush(PushContainer container) {
        if (container.hasId()) {
            synchronized (pendingIds) {
                pendingIds.add(container.getId());
            }
        }
        pushQueue.enqueue(new XmppSendTask(this, container, true, false));
    }

    public void connect() {
        loadInitialData();
        xmppManager.scheduleConnect(true);
    }

    // ---- State kept from the replies

    /** Runs on the main thread for every Api reply, before the listeners get it. */
    void updateFromReply(Message2 request, ResApi response) {
        // Point and buy replies carry the balance, refused buys too.
        if ((request.getType() == MessageType.ReqGetPoint || request.getType() == MessageType.ReqBuy)
                && response.getResultPoint().length() > 0) {
            try {
                point = Integer.parseInt(response.getResultPoint());
            } catch (NumberFormatException e) {
                AppLogger.error("DataService", "Invalid point: " + response.getResultPoint());
            }
        } else if ((request.getType() == MessageType.ReqCredentialKey || request.getType() == MessageType.ReqSignup)
                && httpManager.getAuthToken() != null && httpManager.getAuthToken().length() > 0) {
            credentialTime = System.currentTimeMillis();
        }
        String time = response.getResultTimestamp();
        if (time != null && time.length() > 0) {
            long t = AppUtils.parseIsoTime(time);
            if (t != -1) {
                setServerTime(t);
            }
        }
    }

    private void fetchServerTime() {
        long t = httpManager.getServerTime();
        if (t != -1) {
            setServerTime(t);
        }
    }

    private void setServerTime(long time) {
        serverTime = time;
        serverTimeBase = SystemClock.elapsedRealtime();
        httpManager.setServerTime(time);
    }

    /** For LinkStateActivity: 1005 both connected, 1006 own push link down, 1007 partner offline. */
    public int getLinkState() {
        return !xmppManager.isConnected() ? 1006 : settings.isJoinerConnected() ? 1005 : 1007;
    }

    /** -1 until a point reply arrived. */
    public int getPoint() {
        return point;
    }

    /** -1 until a credential key is held. */
    public long getCredentialTime() {
        return credentialTime;
    }

    /**
     * The server's time now: from the last reply that carried it or the Date header read at start,
     * else read now (on a thread of its own, as callers are on the main thread). -1 when unknown.
     */
    public long getServerTime() {
        if (serverTime == -1) {
            Thread fetch = new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchServerTime();
                }
            }, "ServerTime");
            fetch.start();
            try {
                fetch.join(20000);
            } catch (InterruptedException e) {
                AppLogger.error("DataService", "Exception", e);
            }
        }
        return serverTime == -1 ? -1 : serverTime + SystemClock.elapsedRealtime() - serverTimeBase;
    }

    public void setPointPrice(int price) {
        pointPrice = price;
    }

    /** Counts one use of menu n (0..23), reported by ReqMenuCount at the next start. */
    public static void countMenu(int n) {
        Prefs.setValue("menu_count_" + n, Prefs.getLong("menu_count_" + n, 0) + 1);
    }

    private void sendMenuCounts() {
        int[] counts = new int[24];
        boolean any = false;
        for (int i = 0; i < counts.length; i++) {
            counts[i] = (int) Prefs.getLong("menu_count_" + i, 0);
            if (counts[i] != 0) {
                any = true;
                Prefs.setValue("menu_count_" + i, 0);
            }
        }
        if (any) {
            httpManager.sendRequest(new ReqMenuCount(counts));
        }
    }

}

/*
 * Runs DataService's push handling end to end against an XMPP server started by a shell script,
 * with a Smack connection in the test acting as the partner's phone. connect() configures this
 * phone's account and join settings, loads the service and waits for its XMPP connection, then
 * registers and logs in the partner, whose listener queues every push it receives. Most tests call
 * link() first; fromPartner sends a container to this phone, and nextPush waits for one sent back
 * with an item of a given type. waitFor advances the main looper's clock between checks, so
 * scheduled alarms and posted callbacks run while the network answers.
 */
package kr.co.welvimex.couplevow.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.MessageType;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.push.Config;
import kr.co.welvimex.couplevow.data.push.CurrentLocation;
import kr.co.welvimex.couplevow.data.push.DiaryAlarm;
import kr.co.welvimex.couplevow.data.push.PushInfo;
import kr.co.welvimex.couplevow.data.push.Zone;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.ui.AlertActivity;
import kr.co.welvimex.couplevow.ui.ConfirmRegisterCoupleActivity;
import kr.co.welvimex.couplevow.ui.LinkStateActivity;
import kr.co.welvimex.couplevow.xmpp.PushPacket;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The push jobs of DataService against the stand-in push server (prosody, stubs/prosody), with a
 * plain Smack client in the test as the partner's phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * XMPP domain for both accounts; JIDs are built as name@DOMAIN.
     */
    static final String DOMAIN = "couplevow.local";
    Application app;
    ServiceController<DataService> controller;
    DataService service;
    XMPPConnection partner;
    /**
     * Filled on Smack's listener thread and drained by nextPush on the test thread, hence a
     * blocking queue.
     */
    final BlockingQueue<PushContainer> toPartner = new LinkedBlockingQueue<PushContainer>();

    @BeforeClass
    public static void servers() throws Exception {
        // Starts the push server once for the whole class; a non-zero exit fails the class before
        // any test runs.
        assertEquals(0, new ProcessBuilder("stubs/prosody/start.sh").inheritIO().start().waitFor());
    }

    /** Both phones register on the push server and log in; link() then joins them. */
    @Before
    public void connect() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Alarms the service sets fire when the looper clock passes them, which waitFor's idleFor
        // relies on.
        ShadowAlarmManager.setAutoSchedule(true);
        // nanoTime suffixes give new account names each run, so createAccount on the shared server
        // does not hit an existing account.
        String me = "me" + System.nanoTime(), other = "pa" + System.nanoTime();
        Preferences.setMyPushPassword(app, "pw");
        controller = Robolectric.buildService(DataService.class).create();
        service = controller.get();
        service.accountInfo.setMyId(me);
        service.accountInfo.setIp("127.0.0.1");
        service.accountInfo.setPort(5222);
        service.accountInfo.setDomain(DOMAIN);
        // This phone is set to join the partner's id with join state 1; link() waits for state 2.
        service.settings.setJoinId(other);
        service.settings.setJoinDomain(DOMAIN);
        service.settings.setJoinState(1);
        service.loadInitialData();
        // Waits until the service's static XMPP manager is connected before the partner logs in.
        waitFor(new Check() { public boolean ok() { return DataService.xmppManager.isConnected(); } });

        ConnectionConfiguration cfg = new ConnectionConfiguration("127.0.0.1", 5222, DOMAIN);
        // Accepts the local server's self-signed certificate.
        cfg.setSelfSignedCertificateEnabled(true);
        partner = new XMPPConnection(cfg);
        partner.connect();
        partner.getAccountManager().createAccount(other, "pw");
        partner.login(other, "pw", "android2");
        partner.addPacketListener(new PacketListener() {
            public void processPacket(Packet p) {
                // Only messages with the Push extension in the co:data namespace are queued; other
                // chat messages are ignored.
                PushPacket push = (PushPacket) p.getExtension("Push", "co:data");
                if (push != null) {
                    toPartner.add(push.getContainer());
                }
            }
        }, new PacketTypeFilter(Message.class));
    }

    /** The partner adds this phone, which links back. */
    void link() throws Exception {
        String me = service.accountInfo.getUserId();
        // Adding this phone to the partner's roster starts the subscription; the wait ends when
        // the service has moved to join state 2 and sees the partner connected.
        partner.getRoster().createEntry(me + "@" + DOMAIN, me, null);
        waitFor(new Check() { public boolean ok() {
            return service.settings.getJoinState() == 2 && service.settings.isJoinerConnected(); } });
        // Runs anything the link posted before the test checks the UI or notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        partner.disconnect();
        controller.destroy();
    }

    @Test
    public void linkShowsTheOngoingNotification() throws Exception {
        link();
        assertEquals(2, DBManager.getInstance(app).getContract());  // the start flow reads the link here
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 51 is posted once linked.
        assertNotNull(shadowOf(nm).getNotification(51));
        // a refresh keeps the days and the distance in one bar
        Preferences.setSettingsNotificationNewBar(app, 1);
        // A screen-on broadcast triggers the refresh; the bar is then inflated from the
        // notification's RemoteViews to read its texts.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        View bar = shadowOf(nm).getNotification(51).contentView.apply(app, new FrameLayout(app));
        // The period shows 0 and the distance 0f, since no partner location has arrived yet.
        assertEquals(app.getString(R.string.format_main_period, 0), ((TextView) bar.findViewById(R.id.tv_noti01)).getText().toString());
        assertEquals(app.getString(R.string.format_main_Mdistance, 0f), ((TextView) bar.findViewById(R.id.tv_noti_distance)).getText().toString());
    }

    @Test
    public void locationRequestIsAnsweredWithThisPhonesLocation() throws Exception {
        link();
        // The service answers from the last known GPS fix, so ownFix installs it before the
        // request.
        ownFix(37.5, 127.0);
        PushContainer asked = fromPartner(new PushContainer(DataOperation.Get, new CurrentLocation(2)), "q1");

        PushContainer reply = nextPush(MessageType.CurrentLocation);
        // The reply reuses the request's id so the partner can match it.
        assertEquals(asked.getId(), reply.getId());
        CurrentLocation loc = (CurrentLocation) reply.getItems().get(0);
        assertEquals(37.5, loc.getLatitude(), 1e-9);
        assertEquals(127.0, loc.getLongitude(), 1e-9);
    }

    @Test
    public void arrivingLocationIsStoredWithItsDistanceAndBroadcast() throws Exception {
        link();
        Location mine = ownFix(37.5, 127.0);
        // The partner's fix at 35.1, 129.0 should be stored, measured against this phone's fix and
        // announced by broadcast.
        fromPartner(new PushContainer(DataOperation.Set, new CurrentLocation(5000, 35.1, 129.0, 20, "", "gps")), "l1");
        final DBManager db = DBManager.getInstance(app);
        waitFor(new Check() { public boolean ok() { return db.getLastLocationHistory() != null; } });
        assertEquals(35.1, db.getCurrentLocation().getLatitude(), 1e-9);
        float[] distance = new float[1];
        // The expected distance comes from the same Location.distanceBetween; the 1-metre
        // tolerance allows for float rounding.
        Location.distanceBetween(mine.getLatitude(), mine.getLongitude(), 35.1, 129.0, distance);
        assertEquals(distance[0], Preferences.getDistanceToLover(app), 1);
        boolean sent = false;
        // Any broadcast so far with the SERVICE_LOCATION_UPDATE action counts.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            sent |= DataService.SERVICE_LOCATION_UPDATE.equals(i.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void configRequestIsAnsweredUnderTheRequestId() throws Exception {
        link();
        PushContainer asked = fromPartner(new PushContainer(DataOperation.Get, new Config()), "c1");
        PushContainer reply = nextPush(MessageType.Config);
        assertEquals(asked.getId(), reply.getId());
    }

    @Test
    public void zonePushReachesTheScreensAndIsAcked() throws Exception {
        link();
        final PushInfo[] got = new PushInfo[1];
        // Registered as a screen's listener would be, it records the config push the service
        // forwards.
        ListenerHub.getInstance().add(new ApiCallback() {
            @Override
            public boolean onConfigPush(PushInfo item, String toId) {
                got[0] = item;
                return true;
            }
        });
        fromPartner(new PushContainer(DataOperation.Set, new Zone(1)), "z1");
        PushContainer ack = nextPush(MessageType.Ack);
        // This phone's ack names the incoming id z1 in its XMPP form.
        assertTrue(ack.toXml(kr.co.welvimex.couplevow.data.push.PushChannel.Xmpp).contains("z1"));
        waitFor(new Check() { public boolean ok() { return got[0] != null; } });
        assertEquals(MessageType.Zone, got[0].getType());
    }

    @Test
    public void diaryAlarmNotifiesAndPopsUpOverTheDarkScreenAsSet() throws Exception {
        link();
        // Pop-up over an off screen is enabled and the screen is turned off, so each alarm must
        // start AlertActivity.
        Preferences.setSettingsPopupScreenOff(app, 1);
        Preferences.setSettingsPreview(app, 1);   // stored only: the alert is the pushed type
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each album alarm type must start AlertActivity with its type and set notification 53 to
        // the matching text, while notification 52 stays absent.
        String[] types = { "album", "album_det" };
        for (String type : types) {
            fromPartner(new PushContainer(DataOperation.Set, new DiaryAlarm(type)), "d" + type);
            // peek waits without taking the intent; getNextStartedActivity then takes it, so the
            // next round waits for a new start.
            waitFor(new Check() { public boolean ok() { return shadowOf(app).peekNextStartedActivity() != null; } });
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(AlertActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(type, next.getStringExtra("alert_type"));
            // the album alarm's notification
            assertEquals(app.getString(type.equals("album") ? R.string.noti_msg_album : R.string.noti_msg_album_det),
                    shadowOf(shadowOf(nm).getNotification(53)).getContentText());
            assertNull(shadowOf(nm).getNotification(52));
        }
    }

    @Test
    public void waitingScreenClosesWhenThePartnerLinks() throws Exception {
        // Opened before linking, the waiting screen stays open until the link completes, then
        // finishes with RESULT_OK.
        ConfirmRegisterCoupleActivity waiting = Robolectric.buildActivity(ConfirmRegisterCoupleActivity.class).setup().get();
        assertFalse(waiting.isFinishing());
        link();
        assertTrue(waiting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).getResultCode());
    }

    @Test
    public void linkStateFollowsThePushState() throws Exception {
        link();
        // The linked state is 1005; the partner going unavailable must move it to 1007.
        assertEquals(1005, service.getLinkState());
        partner.sendPacket(new Presence(Presence.Type.unavailable));
        waitFor(new Check() { public boolean ok() { return service.getLinkState() == 1007; } });
        // With 1007 the link state screen shows the last connection time as just now, since the
        // partner left moments ago.
        LinkStateActivity screen = Robolectric.buildActivity(LinkStateActivity.class,
                new Intent(app, LinkStateActivity.class).putExtra("checksettings_which", 1007)).setup().get();
        assertEquals(app.getString(R.string.linkstate_last_connect_time) + " " + app.getString(R.string.format_before_time_now),
                ((TextView) screen.findViewById(R.id.tv_joinertime)).getText().toString());
    }

    @Test
    public void sentPushReachesThePartnerAndItsAckEmptiesTheQueue() throws Exception {
        link();
        final ErrorException[] result = new ErrorException[1];
        final PushContainer zone = new PushContainer(DataOperation.Set, new Zone(2));
        ListenerHub.getInstance().add(new ApiCallback() {
            @Override
            public boolean onPushResult(ErrorException r, PushContainer c) {
                result[0] = r;
                return true;
            }
        });
        // The push reaches the partner and listeners get an OK result.
        service.sendPush(zone);
        PushContainer got = nextPush(MessageType.Zone);
        waitFor(new Check() { public boolean ok() { return result[0] != null; } });
        assertEquals(kr.co.welvimex.couplevow.common.ErrorCode.OK, result[0].getCode());
        // Long.MAX_VALUE as the bound makes every stored entry due; exactly one is held after the
        // first send, since no ack has arrived.
        assertEquals(1, DataService.dataStore.takeDue(Long.MAX_VALUE).size());
        // A second send of the same container is delivered too; the partner's ack of the first id
        // must then leave nothing due.
        service.sendPush(zone);
        nextPush(MessageType.Zone);
        kr.co.welvimex.couplevow.data.push.Ack ack = new kr.co.welvimex.couplevow.data.push.Ack();
        ack.addIds(java.util.Collections.singletonList(got.getId()));
        fromPartner(new PushContainer(DataOperation.Set, ack), "a1");
        waitFor(new Check() { public boolean ok() { return DataService.dataStore.takeDue(Long.MAX_VALUE).isEmpty(); } });
    }

    // ---- helpers

    /** This phone's last GPS fix. */
    Location ownFix(double latitude, double longitude) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Grants fine location and enables GPS before setting the fix, so the service's reads of
        // the last known location find it.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(1000);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return fix;
    }

    interface Check {
        boolean ok();
    }

    static void waitFor(Check check) throws InterruptedException {
        // Up to 400 rounds, each advancing the looper clock by one second and sleeping 50 ms:
        // about 20 seconds of wall time and 400 simulated seconds. Unlike PaySelectTest.waitFor,
        // it fails with "timed out".
        for (int i = 0; i < 400 && !check.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertTrue("timed out", check.ok());
    }

    PushContainer fromPartner(PushContainer c, String id) {
        // The same id becomes the packet id, so acks and replies refer to it; callers read it back
        // from the returned container.
        c.setId(id);
        c.setVersion(2);
        // Addressed to this phone's full JID with resource android2, with body "1" next to the
        // Push extension.
        Message m = new Message(service.accountInfo.getUserId() + "@" + DOMAIN + "/android2", Message.Type.chat);
        m.setPacketID(id);
        m.setBody("1");
        m.addExtension(new PushPacket(c));
        partner.sendPacket(m);
        return c;
    }

    /** The next push to the partner holding an item of this type. */
    PushContainer nextPush(MessageType type) throws InterruptedException {
        // Polls for up to 20 seconds of wall time, idling the main looper between 50 ms waits so
        // the service can send. Containers with no item of the wanted type are dropped, not put
        // back.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            PushContainer c = toPartner.poll(50, TimeUnit.MILLISECONDS);
            // Returns the container as soon as any of its items has the wanted type.
            for (int i = 0; c != null && i < c.getItems().size(); i++) {
                if (c.getItems().get(i).getType() == type) {
                    return c;
                }
            }
        }
        throw new AssertionError("no " + type + " push");
    }
}

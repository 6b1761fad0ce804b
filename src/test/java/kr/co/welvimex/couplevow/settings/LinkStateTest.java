/*
 * Robolectric tests for the link-state screen and the settings-check list it opens, covering both
 * the own phone's settings and the partner's. Each test gets a fresh application and a newly
 * created DataService, which is destroyed after the test. Events that the service would raise are
 * delivered by reflectively invoking ListenerHub's declared callbacks on its singleton. Whether
 * the service was asked to connect is read reflectively from DataService's static xmppManager
 * field. Check-list rows are read and tapped through the adapter of lv_checksettings01, and
 * results are checked through the latest shadowed dialog, alert or started activity.
 */
package kr.co.welvimex.couplevow.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.TestServers;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.CheckSettingsData;
import kr.co.welvimex.couplevow.data.PushAction;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.push.Config;
import kr.co.welvimex.couplevow.data.push.Error;
import kr.co.welvimex.couplevow.data.push.PushErrorCode;
import kr.co.welvimex.couplevow.data.push.PushInfo;
import kr.co.welvimex.couplevow.data.push.ServiceState;
import kr.co.welvimex.couplevow.service.DataService;
import kr.co.welvimex.couplevow.service.ListenerHub;
import kr.co.welvimex.couplevow.ui.CheckSettingsActivity;
import kr.co.welvimex.couplevow.ui.LinkStateActivity;
import kr.co.welvimex.couplevow.ui.PasswordActivity;
import kr.co.welvimex.prefs.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LinkStateTest {
    /**
     * Application returned by TestServers.freshApp; used to build intents and to look up the
     * shadowed connectivity and location services.
     */
    Application app;
    /**
     * Controller of the service created before each test; keeping it lets stopApp destroy that
     * same instance.
     */
    ServiceController<DataService> service;

    @Before
    public void startApp() throws Exception {
        app = TestServers.freshApp();
        service = Robolectric.buildService(DataService.class).create();
    }

    @After
    public void stopApp() {
        service.destroy();
    }

    static String alertMessage() {
        // String.valueOf turns the alert's CharSequence message into a String so assertEquals
        // compares text, and gives "null" instead of throwing when the message is null.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static CheckSettingsData row(Activity a, int i) {
        // The adapter item at position i is cast to CheckSettingsData, so the list's adapter must
        // hold that type for every row.
        return (CheckSettingsData) ((ListView) a.findViewById(R.id.lv_checksettings01)).getAdapter().getItem(i);
    }

    static void tapRow(Activity a, int i) {
        ListView lv = (ListView) a.findViewById(R.id.lv_checksettings01);
        // A null view with id equal to the position fires the list's item-click listener as a tap
        // would, so the listener must not rely on the row view.
        lv.performItemClick(null, i, i);
    }

    @Test
    public void settingsButtonsOpenCheckSettings() {
        // The screen starts with checksettings_which 1006; its two settings buttons are expected
        // to pass 1008 and 1009 on to CheckSettingsActivity.
        LinkStateActivity a = Robolectric.buildActivity(LinkStateActivity.class,
                new Intent(app, LinkStateActivity.class).putExtra("checksettings_which", 1006)).setup().get();
        a.findViewById(R.id.btn_linkstate03).performClick();
        // getNextStartedActivityForResult takes the entry off the shadow's queue, so the later
        // call sees only the activity started by the next click.
        IntentForResult own = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CheckSettingsActivity.class.getName(), own.intent.getComponent().getClassName());
        assertEquals(1008, own.intent.getIntExtra("checksettings_which", 0));
        a.findViewById(R.id.btn_linkstate04).performClick();
        assertEquals(1009, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("checksettings_which", 0));
    }

    /** Delivers an event to the screens' callbacks the way the service does. */
    static void hub(String event, Class<?>[] types, Object... args) throws Exception {
        // getDeclaredMethod needs the exact parameter types, which is why callers pass a types
        // array, e.g. an empty one for onDisconnect; setAccessible allows calling a non-public
        // callback, and failures inside it surface as InvocationTargetException.
        Method m = ListenerHub.class.getDeclaredMethod(event, types);
        m.setAccessible(true);
        m.invoke(ListenerHub.getInstance(), args);
    }

    static boolean connectRequested() throws Exception {
        Field f = DataService.class.getDeclaredField("xmppManager");
        f.setAccessible(true);
        // get(null) reads a static field; if xmppManager has not been set yet, the getClass call
        // below throws.
        Object xmpp = f.get(null);
        Field r = xmpp.getClass().getDeclaredField("connectRequested");
        r.setAccessible(true);
        // The cast unboxes the field, so connectRequested must be a boolean or Boolean.
        return (Boolean) r.get(xmpp);
    }

    @Test
    public void reconnectAsksTheServiceAndEndsWithItsOutcome() throws Exception {
        // a linked account
        Prefs.putValue("xmpp_my_id", "me1");
        Prefs.putValue("xmpp_ip", "127.0.0.1");
        Prefs.setValue("xmpp_port", 5299);
        Prefs.putValue("xmpp_domain", "couplevow.local");
        Prefs.setValue("join_state", 1);
        LinkStateActivity a = Robolectric.buildActivity(LinkStateActivity.class,
                new Intent(app, LinkStateActivity.class).putExtra("checksettings_which", 1006)).setup().get();
        // Before any click the service has not been asked to connect, so the later true value can
        // only come from the reconnect button.
        assertFalse(connectRequested());
        a.findViewById(R.id.btn_linkstate05).performClick();
        // The latest dialog right after the click is the progress dialog the reconnect shows.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The request is seen asynchronously, so the loop polls up to 100 times with 50 ms sleeps,
        // about 5 seconds, before the assertion decides.
        for (int i = 0; i < 100 && !connectRequested(); i++) {
            Thread.sleep(50);
        }
        assertTrue(connectRequested());
        // the push server cannot be reached
        hub("onPushError", new Class<?>[] { Error.class }, new Error(PushErrorCode.FailedConnectXmpp, ""));
        // (Robolectric's removeDialog forgets the progress dialog without closing it)
        assertEquals(a.getString(R.string.main_networktrouble), alertMessage());
        // the link state changed while checking: the screen closes
        a.findViewById(R.id.btn_linkstate05).performClick();
        // A second reconnect is started and then answered with onDisconnect, which takes no
        // arguments and must finish the screen with RESULT_OK.
        hub("onDisconnect", new Class<?>[0]);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // without a network it does not try
        LinkStateActivity b = Robolectric.buildActivity(LinkStateActivity.class).setup().get();
        // A null active network makes the screen's connectivity check find no network; the second
        // screen is built without extras.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        b.findViewById(R.id.btn_linkstate05).performClick();
        assertEquals(b.getString(R.string.main_networktrouble), alertMessage());
    }

    @Test
    public void pinIsAskedOnResumeAndCannotBeBackedOut() {
        // The PIN lock is switched on with a stored PIN before the screen is built, so setup alone
        // does not decide whether the PIN is asked.
        Preferences.setSettingsPwdStatus(app, 1);
        Preferences.setSettingsPassword(app, "2580");
        ActivityController<LinkStateActivity> c = Robolectric.buildActivity(LinkStateActivity.class).setup();
        // Only the pause and resume after setup must start the PIN screen, with request code 300.
        c.pause().resume();
        IntentForResult ask = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(300, ask.requestCode);
        PasswordActivity p = Robolectric.buildActivity(PasswordActivity.class, ask.intent).setup().get();
        // Digit keys are found by their tag strings on the decor view; four wrong digits must keep
        // the PIN screen open and show the incorrect-PIN summary.
        for (String d : new String[] { "1", "1", "1", "1" }) {
            p.getWindow().getDecorView().findViewWithTag(d).performClick();
        }
        assertFalse(p.isFinishing());
        assertEquals(p.getString(R.string.password_incorrect_summary),
                ((TextView) p.findViewById(R.id.tv_password02)).getText().toString());
        // back goes to the home screen and leaves the PIN screen in place
        p.onBackPressed();
        // Back starts a home-category intent instead of finishing, so the lock screen cannot be
        // dismissed without the right PIN.
        Intent home = shadowOf(p).getNextStartedActivityForResult().intent;
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(p.isFinishing());
        for (String d : new String[] { "2", "5", "8", "0" }) {
            p.getWindow().getDecorView().findViewWithTag(d).performClick();
        }
        assertTrue(p.isFinishing());
        // The PIN screen's result is fed back with the original request intent, so on the next
        // resume the link-state screen counts as unlocked and starts nothing.
        shadowOf(c.get()).receiveResult(ask.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        c.pause().resume();
        assertEquals(null, shadowOf(c.get()).getNextStartedActivityForResult());
    }

    @Test
    public void ownSettingsRowsOpenTheScreensTheyName() {
        // Network location is on and GPS is off, which decides the labels the own-settings rows
        // show.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CheckSettingsActivity a = Robolectric.buildActivity(CheckSettingsActivity.class,
                new Intent(app, CheckSettingsActivity.class).putExtra("checksettings_which", 1008)).setup().get();
        // With 1008 the list holds three rows; the first is Wi-Fi and the second shows GPS as off.
        assertEquals(3, ((ListView) a.findViewById(R.id.lv_checksettings01)).getAdapter().getCount());
        assertEquals(a.getString(R.string.checksettings_wifi), row(a, 0).getLabel());
        assertEquals(a.getString(R.string.checksettings_gps_no), row(a, 1).getLabel());
        tapRow(a, 0);
        // Tapping the Wi-Fi row must show no alert.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        tapRow(a, 1);
        assertEquals(a.getString(R.string.dialogalert_checksetting_usegps), alertMessage());
        // Confirming the use-GPS alert, then idling the main looper so posted work runs, must open
        // the system location settings for a result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, open.intent.getAction());
        // back from the system screen the rows are read again
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is switched on before the canceled result comes back; the 200 ms idle lets delayed
        // work re-read the rows, after which the GPS row shows on with code 1.
        shadowOf(a).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(a.getString(R.string.checksettings_gps), row(a, 1).getLabel());
        assertEquals(1, row(a, 1).getCode());
    }

    @Test
    public void partnerSettingsComeFromItsConfigAnswer() throws Exception {
        // With 1009 a progress dialog shows at once while the partner's settings are asked for.
        final CheckSettingsActivity a = Robolectric.buildActivity(CheckSettingsActivity.class,
                new Intent(app, CheckSettingsActivity.class).putExtra("checksettings_which", 1009)).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // not linked: the service cannot ask the partner's phone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Polls up to 200 times, idling the main looper and sleeping 50 ms each time, about 10
        // seconds, until the common-failure alert appears.
        for (int i = 0; i < 200 && !a.getString(R.string.dialogalert_commonfail).equals(alertMessage()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(a.getString(R.string.dialogalert_commonfail), alertMessage());
        // the partner's answer, as the service hands it on for the request's id
        PushContainer asked = new PushContainer(PushAction.Get, new Config());
        // The screen's pending request is replaced through its private pushContainer field by one
        // whose id matches the id passed with onConfigPush below.
        asked.setId("cfg1");
        Field f = CheckSettingsActivity.class.getDeclaredField("pushContainer");
        f.setAccessible(true);
        f.set(a, asked);
        // Four states give four rows; the test expects code 1 on the first row, GPS and 3G shown
        // as off on the second and third, and code 0 on the fourth.
        hub("onConfigPush", new Class<?>[] { PushInfo.class, String.class }, new Config(ServiceState.enabled,
                ServiceState.disabled, ServiceState.disabled, ServiceState.enabled), "cfg1");
        assertEquals(4, ((ListView) a.findViewById(R.id.lv_checksettings01)).getAdapter().getCount());
        assertEquals(1, row(a, 0).getCode());
        assertEquals(a.getString(R.string.checksettings_gps_no), row(a, 1).getLabel());
        assertEquals(a.getString(R.string.checksettings_3g_no), row(a, 2).getLabel());
        assertEquals(0, row(a, 3).getCode());
        tapRow(a, 1);
        // Tapping the partner's GPS row shows the partner variant of the use-GPS message, not the
        // own-phone one.
        assertEquals(a.getString(R.string.dialogalert_checksetting_usegps_other), alertMessage());
    }
}

/*
 * Robolectric tests for the settings screen and the account modify screen; several run end to end
 * against servers reached after TestServers.start. Before each test the application is fresh, ME
 * is stored as the own call number in DBManager, and a DataService is created; the service is
 * destroyed afterwards. Helpers post JSON to the account server over HTTP and open a Smack
 * XMPPConnection to the push server, so server-side state can be prepared and checked outside the
 * app. Asynchronous outcomes are awaited with waitFor, which idles the main looper between 50 ms
 * sleeps, and PIN screens are driven by tapping tagged digit keys through pin.
 */
package kr.co.welvimex.couplevow.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.TestServers;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.api.ReqCredentialKey;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.service.DataService;
import kr.co.welvimex.couplevow.ui.AgreementActivity;
import kr.co.welvimex.couplevow.ui.ModifyActivity;
import kr.co.welvimex.couplevow.ui.PasswordActivity;
import kr.co.welvimex.couplevow.ui.RequestManager;
import kr.co.welvimex.couplevow.ui.SettingsActivity;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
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

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * "0105" followed by nanoTime modulo 10,000,000 without padding, e.g. a time ending in 1234567
     * gives "01051234567"; as a static final field it is computed once, so every test in a run
     * shares the same id.
     */
    static final String ME = "0105" + (System.nanoTime() % 10000000);   // its push account is new each run
    Application app;
    ServiceController<DataService> service;

    @Before
    public void startApp() throws Exception {
        app = TestServers.freshApp();
        TestServers.start();
        // The own number is stored before the service is created, and the account helpers use the
        // same ME.
        DBManager.getInstance(app).setMyCallNumber(ME);
        service = Robolectric.buildService(DataService.class).create();
    }

    @After
    public void stopApp() {
        service.destroy();
    }

    /** The account/couple server, as another phone or an earlier sign-up would use it. */
    public static String post(String json) throws Exception {
        // setDoOutput(true) makes HttpURLConnection send a POST; the body is written in UTF-8 and
        // the whole response is read back as UTF-8, while an HTTP error status makes
        // getInputStream throw.
        HttpURLConnection c = (HttpURLConnection) new URL("http://push012.service.example/couplevow/json/").openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(json.getBytes("UTF-8"));
        out.close();
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    static XMPPConnection pushClient() throws Exception {
        ConnectionConfiguration cfg = new ConnectionConfiguration("127.0.0.1", 5222, "couplevow.local");
        // Lets the connection accept a self-signed server certificate.
        cfg.setSelfSignedCertificateEnabled(true);
        XMPPConnection c = new XMPPConnection(cfg);
        // Only connects without logging in, so callers can create an account or log in as needed
        // and must disconnect themselves.
        c.connect();
        return c;
    }

    static void register(String pass) throws Exception {
        // The JSON is built by concatenation without escaping, so pass must not contain quotes or
        // backslashes.
        post("{\"method\":\"register\",\"my_id\":\"" + ME + "\",\"pass\":\"" + pass + "\"}");
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 checks with 50 ms sleeps, about 10 seconds; the main looper is idled first so
        // posted callbacks can change the state, and a final check fails with "timed out".
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }

    static AlertDialog waitForAlert(final String message) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
                // Only a showing alert with exactly this message counts, so an earlier alert with
                // other text keeps the loop waiting.
                return a != null && a.isShowing() && message.equals(String.valueOf(shadowOf(a).getMessage()));
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok() {
        // Presses the positive button of the latest alert and then idles the main looper so the
        // work the click posts has run before the caller asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int art(Activity a, int id) {
        // getCreatedFromResId gives the drawable resource the background was created from, so
        // toggles can be compared with R.drawable.on or R.drawable.off.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Types digits on the PIN screen the request starts, by the keys' tags; returns its result. */
    static Intent pin(Intent request, String digits) {
        PasswordActivity p = Robolectric.buildActivity(PasswordActivity.class, request).setup().get();
        for (char d : digits.toCharArray()) {
            p.getWindow().getDecorView().findViewWithTag(String.valueOf(d)).performClick();
        }
        // The digits must finish the PIN screen with RESULT_OK, so pin fails on a wrong PIN.
        assertTrue(p.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        Intent result = shadowOf(p).getResultIntent();
        // A null result is replaced by an empty intent so receiveResult always gets an intent.
        return result == null ? new Intent() : result;
    }

    @Test
    public void togglesFlipWhatTheirButtonsShow() throws Exception {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // One click on the sound toggle sets sound to 1, keeps vibrate at 0 and shows the on art;
        // a second click turns sound back to 0 and the off art.
        a.findViewById(R.id.btn_settings07).performClick();
        assertEquals(1, Preferences.getSettingsSound(a));
        assertEquals(0, Preferences.getSettingsVibrate(a));
        assertEquals(R.drawable.on, art(a, R.id.btn_settings07));
        a.findViewById(R.id.btn_settings08).performClick();
        assertEquals(1, Preferences.getSettingsVibrate(a));
        a.findViewById(R.id.btn_settings07).performClick();
        assertEquals(0, Preferences.getSettingsSound(a));
        assertEquals(R.drawable.off, art(a, R.id.btn_settings07));
        // popup over a dark screen is confirmed first
        a.findViewById(R.id.btn_settings09).performClick();
        // The popup toggle does not change the preference on the click itself; it changes only
        // after the alert is confirmed.
        assertEquals(0, Preferences.getSettingsPopupScreenOff(a));
        ok();
        assertEquals(1, Preferences.getSettingsPopupScreenOff(a));
        assertEquals(R.drawable.on, art(a, R.id.btn_settings09));
        // the notification bar switch redraws its label and has the bar rebuilt
        a.findViewById(R.id.btn_noti_settings02).performClick();
        // Idling is needed before the checks because the label and the broadcast are only observed
        // after posted work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Preferences.getSettingsNotificationBar2(a));
        assertTrue(((TextView) a.findViewById(R.id.tv_noti_settings01)).getText().toString()
                .endsWith("( " + a.getString(R.string.settings_noti_type_call) + " )"));
        // The newest broadcast must carry the notification display action, i.e. the switch asks
        // for the bar to be rebuilt.
        assertEquals("kr.co.welvimex.couplevow.intent.notification.display",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void lockPinIsSetConfirmedAndAskedOnResume() throws Exception {
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity a = c.get();
        // Turning the lock on sets the status to 1 at once and starts the PIN screen with
        // password_text 11.
        a.findViewById(R.id.btn_settings04).performClick();
        assertEquals(1, Preferences.getSettingsPwdStatus(a));
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(11, asked.intent.getIntExtra("password_text", 0));
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, pin(asked.intent, "1234"));
        // a different confirmation asks again (13)
        IntentForResult confirm = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(12, confirm.intent.getIntExtra("password_text", 0));
        // A confirmation that differs from the first entry (12 after 11) leads to password_text
        // 13; a PIN entered there is then confirmed again.
        shadowOf(a).receiveResult(confirm.intent, Activity.RESULT_OK, pin(confirm.intent, "9999"));
        IntentForResult retry = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(13, retry.intent.getIntExtra("password_text", 0));
        shadowOf(a).receiveResult(retry.intent, Activity.RESULT_OK, pin(retry.intent, "4321"));
        confirm = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(confirm.intent, Activity.RESULT_OK, pin(confirm.intent, "4321"));
        // The PIN is stored only after two equal entries, so "4321" replaces the first "1234".
        assertEquals("4321", Preferences.getSettingsPassword(a));
        // back from the PIN screens: no prompt; the next return to the screen asks (10)
        c.pause().resume();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        c.pause().resume();
        IntentForResult lock = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10, lock.intent.getIntExtra("password_text", 0));
        assertEquals(340, lock.requestCode);
        // change: the stored PIN is checked first, then a new one
        a.findViewById(R.id.btn_settings05).performClick();
        IntentForResult check = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10, check.intent.getIntExtra("password_text", 0));
        // Changing the PIN first checks the stored one (10); a correct entry moves on to a new
        // entry (11).
        shadowOf(a).receiveResult(check.intent, Activity.RESULT_OK, pin(check.intent, "4321"));
        assertEquals(11, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("password_text", 0));
        // lock off
        a.findViewById(R.id.btn_settings04).performClick();
        // A second click on the lock toggle turns the status back to 0.
        assertEquals(0, Preferences.getSettingsPwdStatus(a));
    }

    @Test
    public void ringtonePickerStoresTheSound() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        a.findViewById(R.id.btn_settings10).performClick();
        IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // The ringtone button starts the system ringtone picker for a result.
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        Uri uri = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri));
        // The picked URI from the result extra is stored as its string form.
        assertEquals(uri.toString(), Preferences.getSettingsAlertSound(a));
    }

    @Test
    public void notificationCallNumberAndType() {
        // The second notification bar option is enabled before the screen is built.
        Preferences.setSettingsNotificationBar2(app, 1);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        a.findViewById(R.id.btn_settings16).performClick();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edt_smsfilter01)).setText("0107771234");
        ok();
        // Confirming the dialog stores the number typed in its edit field.
        assertEquals("0107771234", Preferences.getNotiCallNumber(a));
        a.findViewById(R.id.tv_noti_settings01).performClick();
        // Choosing list item 1 stores secret type 1 and updates the label to end with the battery
        // type.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Preferences.getNotiSecretType(a));
        assertTrue(((TextView) a.findViewById(R.id.tv_noti_settings01)).getText().toString()
                .endsWith("( " + a.getString(R.string.settings_noti_type_battery) + " )"));
        // the choice shows the stored type
        a.findViewById(R.id.tv_noti_settings01).performClick();
        // Reopening the choice must check the stored type, here position 1.
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void accountInfoAndTheScreensSettingsOpens() {
        DBManager.getInstance(app).setMasterCallNumber("01055550010");
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        a.findViewById(R.id.btn_settings12).performClick();
        String info = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The account info alert must contain both the own number ME and the stored master number.
        assertTrue(info.contains(ME) && info.contains("01055550010"));
        a.findViewById(R.id.btn_settings13).performClick();
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ModifyActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("pass", next.intent.getStringExtra("mode"));
        // The password change opens ModifyActivity in "pass" mode with request code 350, the email
        // change in "email" mode with 360.
        assertEquals(350, next.requestCode);
        a.findViewById(R.id.btn_settings14).performClick();
        next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("email", next.intent.getStringExtra("mode"));
        assertEquals(360, next.requestCode);
        a.findViewById(R.id.btn_settings_agreement).performClick();
        // The agreement screen is started without expecting a result, so it is read with
        // getNextStartedActivity.
        assertEquals(AgreementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leaveDeletesTheAccountAndCloses() throws Exception {
        // The account exists on the server before the screen asks to delete it.
        register("pw");
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        a.findViewById(R.id.btn_settings17).performClick();
        ok();
        // Deletion is asynchronous; the done alert is awaited, and confirming it finishes the
        // screen.
        waitForAlert(a.getString(R.string.settings_leave_done));
        ok();
        assertTrue(a.isFinishing());
        // the server no longer knows the account
        assertTrue(post("{\"method\":\"login\",\"my_id\":\"" + ME + "\",\"pass\":\"pw\"}").contains("1002"));
    }

    @Test
    public void stopAutoPaymentNeedsTheCredentialKey() throws Exception {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // no credential key yet: the pay server refuses
        a.findViewById(R.id.btn_settings15).performClick();
        // With no credential key the first stop attempt must end with the unknown-error alert.
        ok();
        waitForAlert(a.getString(R.string.error_unknown));
        RequestManager.getInstance().sendCredentialRequest(new ReqCredentialKey(ME));
        // The credential request runs asynchronously; the test waits until RequestManager reports
        // status 0 before trying again.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return RequestManager.getInstance().getStatus() == 0;
            }
        });
        a.findViewById(R.id.btn_settings15).performClick();
        ok();
        waitForAlert(a.getString(R.string.settings_auto_payment_stopped));
        ok();
        // A successful stop shows its alert and leaves the settings screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void modifyPasswordGoesThroughTheServerAndIsStored() throws Exception {
        register("1111");
        XMPPConnection push = pushClient();
        // The push account is created with the old password so the later login can show that the
        // password changed on the push server too.
        push.getAccountManager().createAccount(ME, "1111");   // as the app's first push login made it
        push.disconnect();
        ModifyActivity m = Robolectric.buildActivity(ModifyActivity.class,
                new Intent(app, ModifyActivity.class).putExtra("mode", "pass")).setup().get();
        ((EditText) m.findViewById(R.id.edt_account01)).setText("9999");
        ((EditText) m.findViewById(R.id.edt_account02)).setText("2222");
        ((EditText) m.findViewById(R.id.edt_account03)).setText("2222");
        m.findViewById(R.id.btn_account01).performClick();
        // wrong current password
        waitForAlert(m.getString(R.string.dialogalert_not_same_pass));
        ok();
        ((EditText) m.findViewById(R.id.edt_account01)).setText("1111");
        m.findViewById(R.id.btn_account01).performClick();
        waitForAlert(m.getString(R.string.dialogalert_account_modify));
        // After success the new password is stored locally as the push password.
        assertEquals("2222", Preferences.getMyPushPassword(m));
        push = pushClient();
        // Smack's login throws when the credentials are refused, so this line passing proves the
        // push server took the new password.
        push.login(ME, "2222", "android2");   // the next push login takes the new password
        push.disconnect();
        ok();
        assertTrue(m.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
    }

    @Test
    public void modifyEmailGoesThroughTheServerAndIsStored() throws Exception {
        register("1111");
        ModifyActivity m = Robolectric.buildActivity(ModifyActivity.class,
                new Intent(app, ModifyActivity.class).putExtra("mode", "email")).setup().get();
        ((EditText) m.findViewById(R.id.edt_email)).setText("a@b.c");
        m.findViewById(R.id.btn_email).performClick();
        assertEquals(m.getString(R.string.dialogalert_invalid_email),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ((EditText) m.findViewById(R.id.edt_email)).setText("me@couple.example");
        m.findViewById(R.id.btn_email).performClick();
        waitForAlert(m.getString(R.string.dialogalert_account_modify));
        assertEquals("me@couple.example", Preferences.getEmail(m));
        // The account server's login answer must contain the new email, so the change reached the
        // server.
        assertTrue(post("{\"method\":\"login\",\"my_id\":\"" + ME + "\",\"pass\":\"1111\"}").contains("me@couple.example"));
    }

    @Test
    public void modifyThatCannotBeSentEndsItsProgressWithAnAlert() throws Exception {
        service.destroy();   // no service: the requests cannot be sent
        ModifyActivity m = Robolectric.buildActivity(ModifyActivity.class,
                new Intent(app, ModifyActivity.class).putExtra("mode", "pass")).setup().get();
        ((EditText) m.findViewById(R.id.edt_account01)).setText("1111");
        ((EditText) m.findViewById(R.id.edt_account02)).setText("2222");
        ((EditText) m.findViewById(R.id.edt_account03)).setText("2222");
        m.findViewById(R.id.btn_account01).performClick();
        // Without a service, no dialog must stay registered under id 200, and the unknown-error
        // alert must show.
        assertNull(shadowOf(m).getDialogById(200));
        assertEquals(m.getString(R.string.error_unknown),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ModifyActivity e = Robolectric.buildActivity(ModifyActivity.class,
                new Intent(app, ModifyActivity.class).putExtra("mode", "email")).setup().get();
        ((EditText) e.findViewById(R.id.edt_email)).setText("me@couple.example");
        e.findViewById(R.id.btn_email).performClick();
        assertNull(shadowOf(e).getDialogById(200));
        // A new service is created so stopApp destroys a live controller rather than the one
        // already destroyed.
        service = Robolectric.buildService(DataService.class).create();
    }
}

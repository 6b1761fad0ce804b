/*
 * Robolectric tests of the sign-up, login, password, unique-id and couple-join screens. They also
 * define the static helpers MainFlowTest and ServiceStartTest import: waitFor polls while idling
 * the main looper, ask sends one request through RequestManager and waits for its matching reply,
 * and newId, register and linked build accounts on the server started by TestServers.start().
 * setUp creates a DataService before each test and keeps its controller, so a test can destroy it
 * to make later requests fail.
 */
package kr.co.welvimex.couplevow.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;
import java.util.concurrent.Callable;
import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.TestServers;
import kr.co.welvimex.couplevow.common.ApiCallback;
import kr.co.welvimex.couplevow.common.AppUtils;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.Message2;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.service.DataService;
import kr.co.welvimex.couplevow.ui.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start flow and account jobs through the screens, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    Context app;
    DBManager db;
    /**
     * Kept so a test can destroy the service partway through and check how a screen reports
     * requests that cannot be sent.
     */
    ServiceController<DataService> service;

    @Before
    public void setUp() throws Exception {
        TestServers.start();
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(DataService.class).create();
        db = DBManager.getInstance(app);
        db.setContractAgreement(0);
        db.setContract(0);
        db.setMyCallNumber("");
    }

    /**
     * Tries up to 200 rounds of 50 ms, about ten seconds, idling the main looper each round so
     * posted callbacks and replies run. The final assertTrue fails the test if the condition is
     * still false.
     */
    static void waitFor(Callable<Boolean> c) throws Exception {
        for (int i = 0; i < 200 && !c.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(c.call());
    }

    /** Sends a request through RequestManager and waits for its reply on a registered ApiCallback. */
    static ResponseData ask(final Message2 req) throws Exception {
        // A one-element array so the anonymous callback can hand the reply back to this method.
        final ResponseData[] reply = new ResponseData[1];
        ApiCallback cb = new ApiCallback() {
            @Override
            public boolean onRequestResult(Message2 request, ResponseData response) {
                // Compares by identity, so replies to any other request in flight at the same time
                // are ignored.
                if (request == req) {
                    reply[0] = response;
                }
                return false;
            }
        };
        RequestManager.getInstance().addListener(cb);
        RequestManager.getInstance().sendRequest(req);
        waitFor(() -> reply[0] != null);
        // Removed once the reply is in, so listeners from earlier calls do not pile up on the
        // shared RequestManager.
        RequestManager.getInstance().removeListener(cb);
        return reply[0];
    }

    /**
     * "0107" followed by nanoTime mod 10,000,000, so at most 11 characters; a remainder of 6789012
     * gives "01076789012". The remainder is not zero-padded, so ids can be shorter.
     */
    static String newId() {
        return "0107" + (System.nanoTime() % 10000000);
    }

    static String register(String id, String device) throws Exception {
        assertTrue(ask(ReqApp.register(id, "pw" + id, "kr", "", "", id + "@mail.example", device)).isReady());
        return "pw" + id;
    }

    /** Registers id and a partner and links the two; returns id's password. */
    static String linked(String id) throws Exception {
        String other = newId(), pass = register(id, "dev-" + id), otherPass = register(other, "dev-" + other);
        // Each side sends a full-edition join naming the other, signed with its own password.
        assertTrue(ask(ReqApp.joinVersioned(id, other, pass, "full", 1)).isReady());
        assertTrue(ask(ReqApp.joinVersioned(other, id, otherPass, "full", 1)).isReady());
        return pass;
    }

    /**
     * Gives null before any alert has been shown, otherwise the latest alert's message as a
     * String.
     */
    static String alertText() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void signUpThroughAccountScreen() throws Exception {
        String id = newId();
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        type(a, R.id.edt_account01, id);
        type(a, R.id.edt_account02, "secret");
        type(a, R.id.edt_account03, "secret");
        type(a, R.id.edt_account04, "me@mail.example");
        a.findViewById(R.id.btn_account01).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(id, db.getMyCallNumber());
        assertTrue(ask(ReqApp.login(id, "secret", "x")).isReady());
    }

    @Test
    public void loginRefusesWrongPasswordThenLogsIn() throws Exception {
        String id = newId();
        String pass = register(id, "other-device");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.edt_login01, id);
        type(a, R.id.edt_login02, "wrong");
        a.findViewById(R.id.btn_login01).performClick();
        waitFor(() -> a.getString(R.string.dialogalert_login_fail).equals(alertText()));
        assertFalse(a.isFinishing());
        type(a, R.id.edt_login02, pass);
        a.findViewById(R.id.btn_login01).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(id, db.getMyCallNumber());
        assertEquals(pass, Preferences.getMyPushPassword(app));
    }

    @Test
    public void findPasswordTakesTheIdAndNamesTheEmail() throws Exception {
        String id = newId();
        register(id, "dev-" + id);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.btn_login03).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView().findViewById(R.id.et_findpass)).setText(id);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> (id + "@mail.example" + a.getString(R.string.dialogalert_account_findpass_result)).equals(alertText()));
    }

    @Test
    public void idBoundToDeviceIsKeptThroughUniqueIdScreen() throws Exception {
        String id = newId();
        String pass = register(id, AppUtils.getUniqueId(app));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        UniqueIdActivity u = Robolectric.buildActivity(UniqueIdActivity.class, next).setup().get();
        assertTrue(((TextView) u.findViewById(R.id.uniqueid_tv_info)).getText().toString().contains(id));
        u.findViewById(R.id.uniqueid_btn_usedid).performClick();
        waitFor(u::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
        assertEquals(id, db.getMyCallNumber());
        assertEquals(pass, Preferences.getMyPushPassword(app));
    }

    @Test
    public void joinThroughCoupleIdScreen() throws Exception {
        String a = newId(), b = newId();
        String passA = register(a, "dev-a"), passB = register(b, "dev-b");
        assertTrue(ask(ReqApp.joinVersioned(b, a, passB, "full", 1)).isReady());
        db.setMyCallNumber(a);
        db.setMasterCallNumber(b);
        Preferences.setMyPushPassword(app, passA);
        CoupleIdActivity c = Robolectric.buildActivity(CoupleIdActivity.class).setup().get();
        waitFor(c::isFinishing);
        assertEquals(ConfirmRegisterCoupleActivity.class.getName(),
                shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void waitingScreenWithdrawsTheRequest() throws Exception {
        String id = newId();
        register(id, "dev-" + id);
        db.setMyCallNumber(id);
        ConfirmRegisterCoupleActivity c = Robolectric.buildActivity(ConfirmRegisterCoupleActivity.class).setup().get();
        c.findViewById(R.id.btn_registercancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(c::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
    }

    @Test
    public void coupleIdKeepsTheLiteChoiceAndReportsAnUnjoinThatCannotGo() throws Exception {
        String a = newId();
        Preferences.setMyPushPassword(app, linked(a));
        db.setMyCallNumber(a);
        db.setMasterCallNumber(newId());
        Preferences.setAppVersion(app, 2);   // lite, chosen on the edition screen
        CoupleIdActivity c = Robolectric.buildActivity(CoupleIdActivity.class).setup().get();
        assertEquals(2, Preferences.getAppVersion(app));
        waitFor(() -> c.getString(R.string.dialogalert_appservererror_youarealreadyjoined).equals(alertText()));
        service.destroy();   // the unjoin cannot be sent
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(c).getDialogById(210));
        assertEquals(c.getString(R.string.dialogalert_commonfail), alertText());
    }

    @Test
    public void coupleNumberReportsRequestsThatCannotGo() throws Exception {
        String a = newId();
        linked(a);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number(a);
        shadowOf(tm).setNetworkCountryIso("kr");
        CoupleNumberActivity c = Robolectric.buildActivity(CoupleNumberActivity.class).setup().get();
        type(c, R.id.edt_couplenumber01, "01012345678");
        c.findViewById(R.id.btn_couplerequest02).performClick();
        waitFor(() -> c.getString(R.string.dialogalert_appservererror_youarealreadyjoined).equals(alertText()));
        service.destroy();   // neither the unjoin nor the next join can be sent
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(c).getDialogById(210));
        c.findViewById(R.id.btn_couplerequest02).performClick();
        assertNull(shadowOf(c).getDialogById(200));
        assertEquals(c.getString(R.string.dialogalert_commonfail), alertText());
    }
}

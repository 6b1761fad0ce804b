/*
 * Drives PaySelectActivity under Robolectric against the server TestServers starts, and holds the
 * shared set-up that other payment tests call statically. startApp resets the app, starts the
 * server, stores ME as this phone's number and creates DataService. stopApp destroys that service
 * and clears the billing activity's paid flag, so each test begins unpaid. waitFor polls a
 * condition while draining the main looper, and open uses it to wait for the screen's first dialog
 * to go away. pay routes a button click through InAppPayActivity and feeds its answer back into
 * the screen as an activity result.
 */
package kr.co.welvimex.couplevow.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import billing.InAppPayActivity;
import java.util.concurrent.Callable;
import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.TestServers;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.service.DataService;
import kr.co.welvimex.couplevow.ui.PaySelectActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import standin.StandIn;

/**
 * Plan purchase (PaySelectActivity): goods from the stand-in pay server, payment through the billing stand-in.
 * Also holds the set-up the other payment screen tests share.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySelectTest {

    /**
     * This phone's number: startApp stores it in the DB, and PaymentPagesTest expects it in posted
     * form bodies and uses it as the key for server point balances.
     */
    static final String ME = "01055550008";
    /**
     * Static so PaymentPagesTest can reach the same server started by startApp, for example to set
     * points.
     */
    static StandIn server;
    /**
     * Static so every test class that calls startApp can destroy this same service in its own
     * teardown.
     */
    static ServiceController<DataService> service;

    /** Robolectric's WebView drops postUrl; this keeps the last one. */
    @Implements(WebView.class)
    public static class PostShadow extends ShadowWebView {
        /**
         * Static, so url and body hold only the latest postUrl from any WebView in the run;
         * nothing here resets them between tests, so each test reads them right after its screen
         * posts.
         */
        static String url;
        static String body;

        /**
         * Records the post instead of loading it, so PaymentPagesTest.page() can replay it against
         * the server.
         */
        @Implementation
        protected void postUrl(String u, byte[] data) {
            url = u;
            // Decoded with the platform default charset, while page() re-encodes it as UTF-8; for
            // the ASCII form bodies asserted here the two agree.
            body = new String(data);
        }
    }

    @Before
    public void start() throws Exception {
        startApp();
    }

    static void startApp() throws Exception {
        TestServers.freshApp();
        server = TestServers.start();
        // Stores ME as this phone's number before DataService is created on the next line.
        DBManager.getInstance(RuntimeEnvironment.getApplication()).setMyCallNumber(ME);
        service = Robolectric.buildService(DataService.class).create();
    }

    @After
    public void stopApp() {
        service.destroy();
        // Clears the static paid flag that purchaseIsUnpaidUnlessTheTestPays sets, so a later
        // test's billing answers unpaid again.
        InAppPayActivity.setPaid(false);
    }

    /**
     * Polls up to 200 times with 50 ms sleeps (about 10 seconds), idling the main looper each
     * round so callbacks posted from background work run. It does not fail on timeout, so callers
     * assert afterwards. The final idle runs anything posted just before the condition turned
     * true.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    PaySelectActivity screen;

    PaySelectActivity open() throws Exception {
        Intent in = new Intent().putExtra("payselect", "zonelist_payment");
        final ActivityController<PaySelectActivity> c = Robolectric.buildActivity(PaySelectActivity.class, in).setup();
        // A null lookup also passes at once if dialog 200 was never created, so this wait cannot
        // tell "answered" from "never shown".
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(c.get()).getDialogById(200) == null;  // ReqRefund answered
            }
        });
        // Kept in screen so pay() can click its buttons and receive the billing result.
        return screen = c.get();
    }

    /** Clicks a pay button, lets the billing stand-in answer and hands its answer back; returns the message shown. */
    String pay(int button) {
        screen.findViewById(button).performClick();
        // The click must have started the billing activity for result; its intent is replayed into
        // a new InAppPayActivity.
        Intent billing = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity b = Robolectric.buildActivity(InAppPayActivity.class, billing).setup().get();
        // The billing activity answers and finishes during setup, so its result code and intent
        // are ready to hand back.
        assertTrue(b.isFinishing());
        // Delivers the billing result as if the billing screen had returned, reusing the request
        // intent so the screen matches it to its request.
        shadowOf(screen).receiveResult(billing, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf turns a missing message into "null" rather than throwing, so a failed
        // flow shows up as an assertion mismatch.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void purchaseIsUnpaidUnlessTheTestPays() throws Exception {
        open();
        // Without setPaid the billing activity answers unpaid, and the unlimited-refresh purchase
        // flag stays off.
        assertEquals("The payment was not made (unpaid).", pay(R.id.payselect_btn_pay1));
        assertFalse(Preferences.isRefreshUnlimitItemBuy(screen));

        InAppPayActivity.setPaid(true);
        // After setPaid(true), the success text formatted with 3300, the purchase flag and an end
        // time in the future show that the purchase was recorded.
        assertEquals(screen.getString(R.string.payment_infini_success_desc, "3300"), pay(R.id.payselect_btn_pay2));
        assertTrue(Preferences.isRefreshUnlimitItemBuy(screen));
        assertTrue(Preferences.getRefreshUnlimitItemEdate(screen) > System.currentTimeMillis());
        // Confirming the success dialog closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void planChangeIsRefusedByTheStandInPayServer() throws Exception {
        open();
        // The change button only asks for confirmation; the server is asked only after the
        // positive answer.
        screen.findViewById(R.id.payselect_btn_change).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.pay_update_to_premium), String.valueOf(shadowOf(ask).getMessage()));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final String fail = screen.getString(R.string.dialogalert_pay_update_fail);
        // The refusal arrives asynchronously, so poll until the latest dialog carries it; the
        // assert below reports a timeout.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fail.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            }
        });
        assertEquals(fail, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // A refused change leaves the screen open.
        assertFalse(screen.isFinishing());
    }
}

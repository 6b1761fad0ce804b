/*
 * Robolectric tests that drive MainActivity through the screens it opens on launch and through its
 * main screen, plus request jobs sent straight through RequestManager. setUp resets the stored
 * agreement, contract and own number so MainActivity always starts from the first step. Each
 * screen MainActivity asks for is popped with next(), built from that intent, and its result
 * handed back with receiveResult, so the steps must run in the order MainActivity starts them. The
 * ask, newId, register and waitFor helpers come from StartFlowTest, and replies come from the
 * server started by TestServers.start().
 */
package kr.co.welvimex.couplevow.start;

import static kr.co.welvimex.couplevow.start.StartFlowTest.ask;
import static kr.co.welvimex.couplevow.start.StartFlowTest.newId;
import static kr.co.welvimex.couplevow.start.StartFlowTest.register;
import static kr.co.welvimex.couplevow.start.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.time.Duration;
import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.TestServers;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.ResponseData;
import kr.co.welvimex.couplevow.data.api.ReqBuy;
import kr.co.welvimex.couplevow.data.api.ReqCredentialKey;
import kr.co.welvimex.couplevow.data.api.ReqGetPoint;
import kr.co.welvimex.couplevow.data.api.ReqGetVersion;
import kr.co.welvimex.couplevow.data.app.ReqApp;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.service.DataService;
import kr.co.welvimex.couplevow.service.HttpManager;
import kr.co.welvimex.couplevow.ui.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** MainActivity's start flow and main screen, and the request jobs without a screen of their own. */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    Context app;
    DBManager db;

    /**
     * Creates a DataService before any request so ask() has a service to go through, then clears
     * agreement, contract and own number so MainActivity opens its first step.
     */
    @Before
    public void setUp() throws Exception {
        TestServers.start();
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(DataService.class).create();
        db = DBManager.getInstance(app);
        db.setContractAgreement(0);
        db.setContract(0);
        db.setMyCallNumber("");
    }

    /**
     * Polls through waitFor until the activity has started another one for a result, then takes it
     * with the get call, which removes it from the queue so the next call sees the following step.
     */
    static Intent next(Activity a) throws Exception {
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    @Test
    public void mainWalksAgreementLoginAndInvite() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        Intent step = next(main);
        AgreementActivity agree = Robolectric.buildActivity(AgreementActivity.class, step).setup().get();
        // OK stays disabled until both agreement boxes are checked.
        assertFalse(agree.findViewById(R.id.btn_ok).isEnabled());
        ((android.widget.CheckBox) agree.findViewById(R.id.cb_agreement01)).setChecked(true);
        ((android.widget.CheckBox) agree.findViewById(R.id.cb_agreement02)).setChecked(true);
        agree.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(agree).getResultCode());
        shadowOf(main).receiveResult(step, Activity.RESULT_OK, null);
        // The agreement result arrives while the activity is paused; resuming it is what lets the
        // next step start.
        c.resume();

        step = next(main);
        assertEquals(LoginActivity.class.getName(), step.getComponent().getClassName());
        String id = newId();
        // register() returns the account's password, stored here as the push password just as a
        // login would store it.
        Preferences.setMyPushPassword(app, register(id, "dev-" + id));
        db.setMyCallNumber(id);
        shadowOf(main).receiveResult(step, Activity.RESULT_OK, null);

        step = next(main);
        assertEquals(Invite1Activity.class.getName(), step.getComponent().getClassName());
        Invite1Activity invite = Robolectric.buildActivity(Invite1Activity.class, step).setup().get();
        invite.findViewById(R.id.btn_invite_yes).performClick();
        // The invite screen's own result code and intent are passed back unchanged; from the yes
        // button they lead MainActivity on to Invite2Activity.
        shadowOf(main).receiveResult(step, shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
        assertEquals(Invite2Activity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void coupleRequestGoesToShowIdWhichJoins() throws Exception {
        ShadowAlarmManager.setAutoSchedule(true);   // the push login is timed by an alarm
        String me = newId(), other = newId();
        String myPass = register(me, "dev-me"), otherPass = register(other, "dev-other");
        // The first id is the sender, signed with its own password, and the second is the partner
        // being asked.
        assertTrue(ask(ReqApp.joinVersioned(other, me, otherPass, "lite", 1)).isReady());
        db.setContractAgreement(1);
        db.setMyCallNumber(me);
        Preferences.setMyPushPassword(app, myPass);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent step = next(main);
        assertEquals(ShowIdActivity.class.getName(), step.getComponent().getClassName());
        ShowIdActivity show = Robolectric.buildActivity(ShowIdActivity.class, step).setup().get();
        assertEquals("lite", ((TextView) show.findViewById(R.id.tv_showid02)).getText().toString());
        show.findViewById(R.id.btn_showid01).performClick();
        waitFor(show::isFinishing);
        assertEquals(ConfirmRegisterCoupleActivity.class.getName(),
                shadowOf(show).getNextStartedActivity().getComponent().getClassName());
        // The push login uses the password stored after the service started.
        for (int i = 0; i < 100 && DataService.get().getLinkState() == 1006; i++) {
            // Each round moves the main looper clock on by a second so alarm-timed work runs. The
            // loop ends when the link state leaves 1006 or after 100 rounds, and the assertion
            // below decides the result.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertNotEquals(1006, DataService.get().getLinkState());
    }

    @Test
    public void linkedCoupleSeesMainScreenAndNotice() throws Exception {
        db.setContractAgreement(1);
        db.setMyCallNumber(newId());
        Preferences.setMyPushPassword(app, "pass");
        db.setContract(2);
        // Local midnight nine days ago makes the screen show 10, so the start day itself counts as
        // day one.
        db.setPeriod(java.time.LocalDate.now().minusDays(9).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());   // picked as a date
        Preferences.setNoticeWeb(app, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_ll_menu).getVisibility());
        assertEquals(main.getString(R.string.format_main_period, 10),
                ((TextView) main.findViewById(R.id.main_tv_period)).getText().toString());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        FrameLayout frame = (FrameLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ShadowWebView web = shadowOf((WebView) frame.getChildAt(0));
        assertTrue(web.getLastLoadedUrl().contains("couple_notice_ask.php?no=1"));
        assertTrue(web.getJavascriptInterface("HTMLOUT") != null);
        main.findViewById(R.id.main_btn_board).performClick();
        assertEquals(BoardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.main_btn_linkstate).performClick();   // no push login here: own link down
        // With no push login, the link-state button opens the settings screen carrying 1006 as
        // checksettings_which.
        assertEquals(1006, shadowOf(main).getNextStartedActivity().getIntExtra("checksettings_which", 0));
    }

    @Test
    public void serverTimeReadsReleaseTheirConnections() throws Exception {
        HttpManager http = new HttpManager(app, null);
        http.initHttpClient();
        for (int i = 0; i < 3; i++) {
            assertNotEquals(-1, http.getServerTime());
        }
    }

    @Test
    public void versionCheckAnswers() throws Exception {
        ResponseData r = ask(new ReqGetVersion());
        assertTrue(r.isSuccess());
        Integer.parseInt(r.getVersion());
        Integer.parseInt(r.getMinVersion());
    }

    @Test
    public void buyRepliesKeepThePointBalance() throws Exception {
        String id = newId();
        register(id, "dev-" + id);
        db.setMyCallNumber(id);
        assertTrue(ask(new ReqCredentialKey(id)).isReady());
        TestServers.start().setPoints(id, 500);
        ResponseData point = ask(new ReqGetPoint());
        assertTrue(point.isReady());
        assertEquals(500, RequestManager.getInstance().getPoint());
        TestServers.start().setPoints(id, 1700);
        assertTrue(ask(new ReqBuy("6", "1")).isReady());
        assertEquals(700, RequestManager.getInstance().getPoint());   // the buy reply's balance
        TestServers.start().setPoints(id, 300);
        ResponseData buy = ask(new ReqBuy("6", "2"));
        assertFalse(buy.isReady());
        assertEquals("402", buy.getId());
        assertEquals(300, RequestManager.getInstance().getPoint());
    }
}

package kr.co.welvimex.couplevow.board;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kr.co.welvimex.couplevow.TestServers;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.service.DataService;
import kr.co.welvimex.prefs.Prefs;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandIn;

/** Shared set-up: stand-in server, a running DataService, a linked couple (me, partner). */
public abstract class ScreenSupport {

    static final String ME = "01055550001";
    StandIn server;
    ServiceController<DataService> service;

    @Before
    public void startApp() throws Exception {
        TestServers.freshApp();
        server = TestServers.start();
        DBManager.getInstance(RuntimeEnvironment.getApplication()).setMyCallNumber(ME);
        service = Robolectric.buildService(DataService.class).create();
        Prefs.setValue("join_state", 2);
    }

    @After
    public void stopApp() {
        service.destroy();
    }

    /** Registers the partner at the stand-in account server with the given app version. */
    void partner(String id, String version) throws Exception {
        Prefs.putValue("join_id", id);
        post("{\"method\":\"register\",\"my_id\":\"" + id + "\",\"pass\":\"pw\"}");
        post("{\"method\":\"setappversion\",\"my_id\":\"" + id + "\",\"pass\":\"pw\",\"ver\":\"" + version + "\"}");
    }

    private static void post(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://push012.service.example/couplevow/json/").openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(json.getBytes("UTF-8"));
        out.close();
        c.getInputStream().close();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the latest alert shown starts with this message. */
    static AlertDialog waitForAlert(final String message) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
                return a != null && a.isShowing() && String.valueOf(shadowOf(a).getMessage()).startsWith(message);
            }
        });
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        org.junit.Assert.assertTrue(String.valueOf(shadowOf(a).getMessage()).startsWith(message));
        return a;
    }
}

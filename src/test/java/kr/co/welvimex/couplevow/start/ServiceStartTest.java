/*
 * Runs a linked user's app start in the order it takes after a reboot: MainActivity is created
 * first and DataService only afterwards. A first service is used only to register the accounts,
 * publish a newer version and set the point balance; the test then destroys it and checks that no
 * receiver for the connectivity action is still registered. After the user is stored as linked,
 * the activity and then a new service are created, and the test waits for the update alert and for
 * the 700-point balance.
 */
package kr.co.welvimex.couplevow.start;

import static kr.co.welvimex.couplevow.start.StartFlowTest.newId;
import static kr.co.welvimex.couplevow.start.StartFlowTest.register;
import static kr.co.welvimex.couplevow.start.StartFlowTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.TestServers;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.settings.SettingsTest;
import kr.co.welvimex.couplevow.service.DataService;
import kr.co.welvimex.couplevow.ui.MainActivity;
import kr.co.welvimex.couplevow.ui.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * A linked user opens the app before the background service is up, as after a reboot. A class of its
 * own: it announces a newer build, which the stand-in then serves for the rest of its JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceStartTest {

    @Test
    public void versionAndPointsAreAskedOnceTheServiceIsUp() throws Exception {
        TestServers.start();
        Context app = RuntimeEnvironment.getApplication();
        // This earlier service carries the setup requests sent by register and SettingsTest.post.
        ServiceController<DataService> earlier = Robolectric.buildService(DataService.class).create();
        String me = newId(), other = newId();
        String pass = register(me, "dev-me");
        register(other, "dev-other");
        SettingsTest.post("{\"method\":\"setappversion\",\"my_id\":\"" + other + "\",\"ver\":\"30000\"}");   // a newer build is out
        // The balance the new service is expected to fetch once it is up.
        TestServers.start().setPoints(me, 700);
        // Destroying it here means MainActivity is built with no service running.
        earlier.destroy();
        for (ShadowApplication.Wrapper w : shadowOf((Application) app).getRegisteredReceivers()) {
            assertFalse(w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION));   // the stopped service let go of it
        }

        DBManager db = DBManager.getInstance(app);
        db.setContractAgreement(1);
        db.setMyCallNumber(me);
        db.setContract(2);
        Preferences.setMyPushPassword(app, pass);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Created only after MainActivity is set up, which is the order this test checks.
        Robolectric.buildService(DataService.class).create();

        String update = main.getString(R.string.main_newversion);
        // Every shown dialog is scanned, not only the latest, so the update alert is found even
        // when another dialog opened after it.
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && update.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                    return true;
                }
            }
            return false;
        });
        // 700 is the balance set on the server above, so this only passes once the new service has
        // fetched the points.
        waitFor(() -> RequestManager.getInstance().getPoint() == 700);
    }
}

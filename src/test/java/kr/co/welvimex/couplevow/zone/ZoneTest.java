/*
 * Robolectric tests of ZoneListActivity and BDZoneAddActivity with a running DataService, a stored
 * own number and join_state 2. Slots are seeded straight into DBManager with slot(), the list is
 * opened once a point balance has arrived, and a row button starts the map screen, which openMap
 * builds from the intent the list started. Buying goes through the buy button and the
 * point-payment dialog, and saving goes through the map's OK button. Results are checked in the
 * zone_master rows and in the list adapter.
 */
package kr.co.welvimex.couplevow.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.Callable;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.TestServers;
import kr.co.welvimex.couplevow.data.push.Zone;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.service.DataService;
import kr.co.welvimex.couplevow.ui.ApiClient;
import kr.co.welvimex.couplevow.ui.BDZoneAddActivity;
import kr.co.welvimex.couplevow.ui.PaySelectActivity;
import kr.co.welvimex.couplevow.ui.PointChargeActivity;
import kr.co.welvimex.couplevow.ui.ZoneListActivity;
import kr.co.welvimex.prefs.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandIn;

/** Zone list and zone map screens against the stand-in server and a linked, running DataService. */
@RunWith(RobolectricTestRunner.class)
public class ZoneTest {

    static final String ME = "01055550002";
    StandIn server;
    ServiceController<DataService> service;
    DBManager db;
    ZoneListActivity list;

    @Before
    public void startApp() throws Exception {
        // Called before the server is started and before the database and service are used.
        TestServers.freshApp();
        server = TestServers.start();
        db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        db.setMyCallNumber(ME);
        service = Robolectric.buildService(DataService.class).create();
        Prefs.setValue("join_state", 2);  // linked: pushes are sent (queued until the partner is online)
    }

    @After
    public void stopApp() {
        // Destroys the service after each test, so none stays running into the next one.
        service.destroy();
    }

    /**
     * Unlike StartFlowTest.waitFor this does not assert when time runs out; it idles the looper
     * once more and leaves the check to the caller.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for a showing alert with the given message text, then asserts on it, since waitFor
     * itself never fails.
     */
    static AlertDialog alert(Activity a, int message) throws Exception {
        final String text = a.getString(message);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && text.equals(String.valueOf(shadowOf(d).getMessage()));
            }
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text, String.valueOf(shadowOf(d).getMessage()));
        return d;
    }

    /**
     * Idles after the click so the button's handler and what it posts run before the test goes on.
     */
    static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With an empty name the slot is free: empty address, zero coordinates and range. With a name
     * it gets "Old address", 30/120 and range 200. Both kinds are enabled, slot-enabled and dated
     * 1000 to 2000.
     */
    Zone slot(int id, String name) {
        Zone z = new Zone(id);
        z.setName(name);
        z.setAddress(name.length() > 0 ? "Old address" : "");
        z.setLatitude(name.length() > 0 ? 30 : 0);
        z.setLongitude(name.length() > 0 ? 120 : 0);
        z.setRange(name.length() > 0 ? 200 : 0);
        z.setEnable(true);
        z.setSlotEnable(true);
        z.setSdate(1000);
        z.setEdate(2000);
        db.saveZoneMaster(z);
        return z;
    }

    /**
     * Linear search of the stored zones by id; null when that id is not stored.
     */
    Zone stored(int id) {
        for (Zone z : db.getZoneMasters()) {
            if (z.getId() == id) {
                return z;
            }
        }
        return null;
    }

    /** Opens the zone list once its credential key and point balance arrived. */
    ListView openList() throws Exception {
        list = Robolectric.buildActivity(ZoneListActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // getCash stays -1 until the balance arrives.
                return ApiClient.getInstance().getCash() != -1;
            }
        });
        return (ListView) list.findViewById(R.id.zonenamelist);
    }

    View row(ListView lv, int position) {
        // Builds a new row view from the adapter, so clicks reach the listeners the adapter sets
        // on each row.
        return lv.getAdapter().getView(position, null, lv);
    }

    /** Opens the map screen the list started. */
    BDZoneAddActivity openMap() {
        // getNextStartedActivity removes the intent, so each started screen can be opened only
        // once.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BDZoneAddActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BDZoneAddActivity.class, next).setup().get();
    }

    /**
     * Types the name, presses OK, and waits until the map screen finishes.
     */
    void ok(final BDZoneAddActivity map, String name) throws Exception {
        ((EditText) map.findViewById(R.id.bdzoneadd_edt_name)).setText(name);
        map.findViewById(R.id.bdzoneadd_btn_ok).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return map.isFinishing();
            }
        });
    }

    /** Buy button, point payment, goods row (0: 30 days, 1: 90 days), OK. */
    void buyWithPoints(int goods) {
        list.findViewById(R.id.btn_zonelist02).performClick();
        // The negative button of the first dialog picks point payment; the positive one opens
        // PaySelectActivity instead.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog select = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) shadowOf(select).getView().findViewById(R.id.item_select)).setSelection(goods);
        // Idles so the spinner's selection reaches its listener before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        click(select, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void pointsBuyASlotAndABoughtSlotIsRestoredFromUsingItems() throws Exception {
        server.setPoints(ME, 8000);   // enough for the second try too
        ListView lv = openList();
        buyWithPoints(1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return stored(1) != null;
            }
        });
        final Zone bought = stored(1);
        assertTrue(bought.isSlotEnable());
        // The 90-day goods give 90 × 86,400,000 = 7,776,000,000 ms between start and end date.
        assertEquals(90L * 86400000, bought.getEdate() - bought.getSdate());
        assertEquals(1, lv.getAdapter().getCount());
        // The phone lost its slots: buying slot 1 again is refused ("303") and the slot comes back.
        db.getWritableDatabase().delete("zone_master", null, null);
        list.reloadZones();
        buyWithPoints(1);
        alert(list, R.string.dialogalert_payment_already);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return stored(1) != null;
            }
        });
        // The end date equals the first purchase's, so the slot is restored rather than extended.
        assertEquals(bought.getEdate(), stored(1).getEdate());
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void autoPayOpensPaySelectAndTooFewPointsOpenPointCharge() throws Exception {
        server.setPoints(ME, 500);
        openList();
        list.findViewById(R.id.btn_zonelist02).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(PaySelectActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("zonelist_payment", pay.getStringExtra("payselect"));
        buyWithPoints(0);
        click(alert(list, R.string.dialogalert_nopoint), DialogInterface.BUTTON_POSITIVE);
        assertEquals(PointChargeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, stored(1));
    }

    @Test
    public void mapTapAndRangeButtonGiveTheNewZoneThatIsSaved() throws Exception {
        slot(1, "");
        ListView lv = openList();
        row(lv, 0).findViewById(R.id.btn_rowzone03).performClick();
        BDZoneAddActivity map = openMap();
        assertEquals(map.getString(R.string.button_add), ((TextView) map.findViewById(R.id.bdzoneadd_btn_ok)).getText().toString());
        View mapView = map.findViewById(R.id.bmapView);
        float x = mapView.getWidth() / 2f + 40, y = mapView.getHeight() / 2f - 40;
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.bdzoneadd_btn_range).performClick();
        ok(map, "Park");
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Zone z = stored(1);
        assertEquals("Park", z.getName());
        assertEquals(500, z.getRange());
        assertNotEquals(37.566471099853516, z.getLatitude(), 1e-9);
        assertTrue(z.getAddress().startsWith(String.format(Locale.US, "%.6f°N, %.6f°E", z.getLatitude(), z.getLongitude())));
        // Handing the list an OK result makes it show the saved zone in its first row.
        shadowOf(list).receiveResult(new Intent(list, BDZoneAddActivity.class), Activity.RESULT_OK, null);
        assertEquals("Park", ((Zone) lv.getAdapter().getItem(0)).getName());
    }

    @Test
    public void searchAndSuggestionsMoveAnEditedZone() throws Exception {
        slot(1, "");
        slot(2, "Home");
        ListView lv = openList();
        assertEquals("Home", ((Zone) lv.getAdapter().getItem(0)).getName());   // named zones first
        row(lv, 0).findViewById(R.id.btn_rowzone01).performClick();
        BDZoneAddActivity map = openMap();
        AutoCompleteTextView key = (AutoCompleteTextView) map.findViewById(R.id.bdzoneadd_autotv_searchkey);
        key.setText("31.5,121.25");
        shadowOf(Looper.getMainLooper()).idle();
        final ArrayAdapter<?> hints = (ArrayAdapter<?>) key.getAdapter();
        hints.getFilter().filter(null);   // what the dropdown lists on its next filtering
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return hints.getCount() > 0;
            }
        });
        assertEquals("31.5,121.25", hints.getItem(0));
        map.findViewById(R.id.bdzoneadd_btn_search).performClick();
        click(alert(map, R.string.dialogalert_zoneadd_search), DialogInterface.BUTTON_POSITIVE);
        View panel = map.findViewById(R.id.bdzoneadd_rl_result);
        assertEquals(View.VISIBLE, panel.getVisibility());
        map.findViewById(R.id.bdzoneadd_btn_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView hits = (ListView) map.findViewById(R.id.bdzoneadd_lv_result);
        assertEquals(1, hits.getAdapter().getCount());
        shadowOf(hits).performItemClick(0);
        assertEquals(View.GONE, panel.getVisibility());
        ok(map, "Home 2");
        Zone z = stored(2);
        assertEquals("Home 2", z.getName());
        assertEquals(31.5, z.getLatitude(), 1e-9);
        assertEquals(121.25, z.getLongitude(), 1e-9);
        assertEquals("Old address", z.getAddress());
    }

    @Test
    public void deleteClearsTheZoneAndKeepsTheSlot() throws Exception {
        slot(1, "Home");
        ListView lv = openList();
        row(lv, 0).findViewById(R.id.btn_rowzone02).performClick();
        click(alert(list, R.string.dialogalert_deletezone), DialogInterface.BUTTON_POSITIVE);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return stored(1).getName().length() == 0;
            }
        });
        Zone z = stored(1);
        assertEquals(0, z.getRange());
        assertTrue(z.isSlotEnable());
        assertEquals(1, lv.getAdapter().getCount());   // listed again as a free slot
        assertEquals("", ((Zone) lv.getAdapter().getItem(0)).getName());
    }

    @Test
    public void unnamedZoneAndFailedPushAreNotSaved() throws Exception {
        slot(1, "");
        row(openList(), 0).findViewById(R.id.btn_rowzone03).performClick();
        BDZoneAddActivity map = openMap();
        map.findViewById(R.id.bdzoneadd_btn_ok).performClick();
        alert(map, R.string.dialogalert_unsetname);
        Prefs.setValue("join_state", 0);   // not linked: the service refuses the push
        ((EditText) map.findViewById(R.id.bdzoneadd_edt_name)).setText("Park");
        map.findViewById(R.id.bdzoneadd_btn_ok).performClick();
        alert(map, R.string.dialogalert_commonfail);
        assertFalse(map.isFinishing());
        assertEquals("", stored(1).getName());
    }
}

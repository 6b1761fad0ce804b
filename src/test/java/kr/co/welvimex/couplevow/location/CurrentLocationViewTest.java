package kr.co.welvimex.couplevow.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.TestServers;
import kr.co.welvimex.couplevow.common.Preferences;
import kr.co.welvimex.couplevow.data.push.CurrentLocation;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.service.DataService;
import kr.co.welvimex.couplevow.ui.CurrentLocationViewActivity;
import kr.co.welvimex.couplevow.ui.PaySelectActivity;
import kr.co.welvimex.couplevow.ui.PaymentActivity;
import kr.co.welvimex.couplevow.ui.util.SimpleWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CurrentLocationViewTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static Object field(Object o, String name) throws Exception {
        Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o instanceof Class ? null : o);
    }

    /** What the stand-in map holds: markers, circles and lines, in the order added. */
    @SuppressWarnings("unchecked")
    static List<Object> overlays(android.app.Activity a) throws Exception {
        BaiduMap map = ((MapView) a.findViewById(R.id.bmapView)).getMap();
        return (List<Object>) field(map, "overlays");
    }

    static void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the stand-in server or a service thread. */
    static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    static String alertMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** The debug "static map" marker file, which the map screens check once when they load. */
    @Before
    public void setUp() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), ".appex/staticmap");
        f.getParentFile().mkdirs();
        f.createNewFile();
        Field db = DBManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
    }

    static CurrentLocation storedAnswer(long age, String address) {
        // what the service stores from the partner's answer, then announces
        CurrentLocation loc = new CurrentLocation(System.currentTimeMillis() - age, 37.5665, 126.978, 50, address, "gps");
        DBManager.getInstance(app()).setCurrentLocation(loc);
        app().sendBroadcast(new Intent(DataService.SERVICE_LOCATION_UPDATE));
        return loc;
    }

    private CurrentLocationViewActivity refresh() {
        CurrentLocationViewActivity a = Robolectric.buildActivity(CurrentLocationViewActivity.class).setup().get();
        a.findViewById(R.id.currentloc_btn_refresh).performClick();
        idle();
        return a;
    }

    @Test
    public void answerRedrawsMarkerCircleAgeAndAddress() throws Exception {
        Preferences.setRefreshUnlimitItemBuy(app(), true);
        CurrentLocationViewActivity a = refresh();
        TextView desc = (TextView) a.findViewById(R.id.currentloc_tv_desc);
        assertEquals(a.getString(R.string.zoneviewnow_nodata), desc.getText().toString());
        assertNotNull(shadowOf(a).getDialogById(200));
        assertTrue((Boolean) field(a, "requestPending"));

        storedAnswer(125000, "Seoul City Hall");
        idle();
        assertEquals(a.getString(R.string.format_before_time) + " " + a.getString(R.string.format_before_time_min, 2)
                + "\n" + a.getString(R.string.format_zoneviewnow_range, 50), desc.getText().toString());
        assertEquals(a.getString(R.string.historylocation_text03) + " : Seoul City Hall",
                ((TextView) a.findViewById(R.id.currentloc_tv_address)).getText().toString());
        List<Object> drawn = overlays(a);
        assertEquals(2, drawn.size());
        assertTrue(drawn.get(0) instanceof Marker);
        // the range circle is drawn in the colour resource, not with its id as a colour
        assertEquals(a.getResources().getColor(R.color.map_range_fill), field(drawn.get(1), "fillColor"));
        // the answer ends the request: no progress, no timeout alert later
        assertNull(shadowOf(a).getDialogById(200));
        assertFalse((Boolean) field(a, "requestPending"));
    }

    @Test
    public void refreshPushGoesThroughServiceAndItsFailureShowsAlert() throws Exception {
        TestServers.start();
        ServiceController<DataService> service = Robolectric.buildService(DataService.class).create();
        try {
            Preferences.setRefreshUnlimitItemBuy(app(), true);
            final CurrentLocationViewActivity a = refresh();
            assertNotNull(field(a, "pendingContainer"));
            // not linked to a partner: the service answers the push with an error for this container
            await(new java.util.concurrent.Callable<Boolean>() {
                public Boolean call() {
                    return a.getString(R.string.dialogalert_commonfail).equals(alertMessage());
                }
            });
            assertFalse((Boolean) field(a, "requestPending"));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void unansweredRequestTimesOut() throws Exception {
        Preferences.setRefreshUnlimitItemBuy(app(), true);
        CurrentLocationViewActivity a = refresh();
        ((java.util.Timer) field(a, "timer")).cancel();
        // what the 7-minute timer runs
        java.lang.reflect.Constructor<?> c = Class.forName("kr.co.welvimex.couplevow.ui.LocationTimeoutTask")
                .getDeclaredConstructor(CurrentLocationViewActivity.class);
        c.setAccessible(true);
        ((Runnable) c.newInstance(a)).run();
        idle();
        assertEquals(a.getString(R.string.zoneview_timeout), alertMessage());
        assertNull(shadowOf(a).getDialogById(200));
    }

    @Test
    public void purchaseByAutoPaymentOrPoints() throws Exception {
        // no points known: refresh offers unlimited refresh (250); auto payment opens PaySelect
        CurrentLocationViewActivity a = refresh();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PaySelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zoneview_payment", next.getStringExtra("payselect"));

        // point payment: goods list (240), 30 days at 12000 points is more than held -> 170 -> charge page
        a.findViewById(R.id.currentloc_btn_refresh).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        AlertDialog goods = ShadowAlertDialog.getLatestAlertDialog();
        Spinner spinner = (Spinner) goods.findViewById(R.id.item_select);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
        click(goods, AlertDialog.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.dialogalert_nopoint), alertMessage());
        shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("kr");
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("18", next.getStringExtra("payment_which"));
    }

    @Test
    public void addressFromGeocodingServer() throws Exception {
        TestServers.start();
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.KOREA);
        try {
            storedAnswer(5000, null);
            CurrentLocationViewActivity a = Robolectric.buildActivity(CurrentLocationViewActivity.class).setup().get();
            final TextView address = (TextView) a.findViewById(R.id.currentloc_tv_address);
            final String label = a.getString(R.string.historylocation_text03) + " : ";
            await(new java.util.concurrent.Callable<Boolean>() {
                public Boolean call() {
                    return address.getText().toString().startsWith(label);
                }
            });
            // the stand-in names the (converted) coordinates it was asked about
            assertTrue(address.getText().toString(), address.getText().toString().matches(".* : 37\\.\\d+, 126\\.\\d+"));
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void shakeOpensStaticMapOfCurrentLocation() throws Exception {
        storedAnswer(5000, "Seoul");
        CurrentLocationViewActivity a = focused(Robolectric.buildActivity(CurrentLocationViewActivity.class));
        shake(a);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("webview_url").contains("/maps/api/staticmap?"));
        assertTrue(next.getStringExtra("webview_url").contains("&markers=color:red%7C37."));
    }

    /** Started on a device with an accelerometer, window focused (the screens then listen for shakes). */
    static <T extends android.app.Activity> T focused(ActivityController<T> c) {
        shadowOf((SensorManager) c.create().get().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return c.start().resume().visible().windowFocusChanged(true).get();
    }

    static void shake(android.app.Activity a) throws InterruptedException {
        ShadowSensorManager sm = shadowOf((SensorManager) a.getSystemService(Context.SENSOR_SERVICE));
        List<SensorEventListener> listeners = sm.getListeners();
        assertEquals(1, listeners.size());
        float[][] readings = { { 0, 9.8f, 0 }, { 30, -20, 30 } };
        for (float[] v : readings) {
            Thread.sleep(150); // readings are taken at most every 100 ms
            listeners.get(0).onSensorChanged(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(v).build());
        }
    }

    @Test
    public void filterChoiceIsStored() throws Exception {
        CurrentLocationViewActivity a = Robolectric.buildActivity(CurrentLocationViewActivity.class).setup().get();
        a.findViewById(R.id.currentloc_btn_filter).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(1);
        idle();
        assertEquals(1, Preferences.getRefreshAccuracyFilter(a));
        assertEquals(a.getString(R.string.refresh_accuracyfilter_msg), alertMessage());
    }
}

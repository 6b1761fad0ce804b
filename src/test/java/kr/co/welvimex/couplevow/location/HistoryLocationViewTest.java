package kr.co.welvimex.couplevow.location;

import static kr.co.welvimex.couplevow.location.CurrentLocationViewTest.alertMessage;
import static kr.co.welvimex.couplevow.location.CurrentLocationViewTest.app;
import static kr.co.welvimex.couplevow.location.CurrentLocationViewTest.click;
import static kr.co.welvimex.couplevow.location.CurrentLocationViewTest.field;
import static kr.co.welvimex.couplevow.location.CurrentLocationViewTest.idle;
import static kr.co.welvimex.couplevow.location.CurrentLocationViewTest.overlays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Stroke;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kr.co.welvimex.couplevow.R;
import kr.co.welvimex.couplevow.TestServers;
import kr.co.welvimex.couplevow.data.LocationHistoryData;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.service.DataService;
import kr.co.welvimex.couplevow.ui.HistoryLocationViewActivity;
import kr.co.welvimex.couplevow.ui.util.SimpleWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryLocationViewTest {

    @Before
    public void setUp() throws Exception {
        new CurrentLocationViewTest().setUp();
    }

    /** Three records the service stored, oldest first; the second has no address. */
    static void storeHistory() {
        String[] addresses = { "Gangnam", null, "Jongno" };
        for (int i = 0; i < 3; i++) {
            LocationHistoryData h = new LocationHistoryData();
            h.setTime(1700000000000L + i * 60000);
            h.setLatitude(37.50 + i * 0.01);
            h.setLongitude(127.00 + i * 0.01);
            h.setAccuracy(30 + i);
            h.setAddress(addresses[i]);
            DBManager.getInstance(app()).addLocationHistory(h);
        }
    }

    private static List<Marker> markers(List<Object> overlays) {
        List<Marker> m = new ArrayList<Marker>();
        for (Object o : overlays) {
            if (o instanceof Marker) {
                m.add((Marker) o);
            }
        }
        return m;
    }

    @Test
    public void historyDrawsNumberedMarkersJoinedByLine() throws Exception {
        storeHistory();
        HistoryLocationViewActivity a = Robolectric.buildActivity(HistoryLocationViewActivity.class).setup().get();
        assertEquals(a.getString(R.string.menu03), ((TextView) a.findViewById(R.id.historyloc_tv_title)).getText().toString());
        List<Object> drawn = overlays(a);
        List<Marker> markers = markers(drawn);
        assertEquals(3, markers.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, markers.get(i).getZIndex());
        }
        Object line = drawn.get(drawn.size() - 1);
        assertEquals("Polyline", line.getClass().getSimpleName());
        assertEquals(3, ((List<?>) field(line, "points")).size());
        assertEquals(a.getResources().getColor(R.color.map_draw_line), ((Stroke) field(drawn.get(1), "stroke")).color);
        BaiduMap map = ((MapView) a.findViewById(R.id.bmapView)).getMap();
        assertEquals(37.52, map.getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void markerTapShowsInfoWindowAddressLookedUpWhenMissing() throws Exception {
        TestServers.start();
        storeHistory();
        HistoryLocationViewActivity a = Robolectric.buildActivity(HistoryLocationViewActivity.class).setup().get();
        final BaiduMap map = ((MapView) a.findViewById(R.id.bmapView)).getMap();
        BaiduMap.OnMarkerClickListener tap = (BaiduMap.OnMarkerClickListener) field(map, "markerClickListener");
        List<Marker> markers = markers(overlays(a));

        tap.onMarkerClick(markers.get(0));
        InfoWindow shown = (InfoWindow) field(map, "infoWindow");
        assertNotNull(shown);
        // a tap on the window hides it
        ((InfoWindow.OnInfoWindowClickListener) field(shown, "listener")).onInfoWindowClick();
        assertNull(field(map, "infoWindow"));

        // no stored address: the window comes with the geocoding server's answer
        tap.onMarkerClick(markers.get(1));
        assertNull(field(map, "infoWindow"));
        CurrentLocationViewTest.await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return field(map, "infoWindow") != null;
            }
        });
    }

    @Test
    public void deleteKeepsOnlyLastRecord() throws Exception {
        HistoryLocationViewActivity a = Robolectric.buildActivity(HistoryLocationViewActivity.class).setup().get();
        a.findViewById(R.id.historyloc_btn_delete).performClick();
        assertEquals(a.getString(R.string.dialogalert_nodata), alertMessage());

        storeHistory();
        app().sendBroadcast(new Intent(DataService.SERVICE_LOCATION_UPDATE));
        idle();
        assertEquals(3, markers(overlays(a)).size());
        a.findViewById(R.id.historyloc_btn_delete).performClick();
        assertEquals(a.getString(R.string.dialogalert_deleteallhistoryloc), alertMessage());
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        List<LocationHistoryData> left = DBManager.getInstance(app()).getRecentLocationHistory(false);
        assertEquals(1, left.size());
        assertEquals("Jongno", left.get(0).getAddress());
        assertEquals(2, overlays(a).size());
    }

    @Test
    public void shakeOpensStaticMapOfHistoryAndCurrentLocation() throws Exception {
        storeHistory();
        CurrentLocationViewTest.storedAnswer(5000, "Seoul");
        HistoryLocationViewActivity a = CurrentLocationViewTest.focused(Robolectric.buildActivity(HistoryLocationViewActivity.class));
        CurrentLocationViewTest.shake(a);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("webview_url");
        // the two older records and the current location, joined by a path
        assertTrue(url, url.matches(".*&path=[^&]*(%7C[-0-9.]+,[-0-9.]+){3}&markers=.*"));
    }

    @Test
    public void shakeWithoutHistoryOpensMapOfCurrentLocation() throws Exception {
        CurrentLocationViewTest.storedAnswer(5000, "Seoul");
        HistoryLocationViewActivity a = CurrentLocationViewTest.focused(Robolectric.buildActivity(HistoryLocationViewActivity.class));
        CurrentLocationViewTest.shake(a);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("webview_url").contains("&markers=color:red%7C37."));
    }
}

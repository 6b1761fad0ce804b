/*
 * Robolectric tests of push data and local storage that run without any screen or server. A
 * location push is written to XML with PushPacket and read back with PushPacketParser, and it is
 * also passed through a Parcel. Both copies must give the same toString as the original. The tests
 * also check ReqMenuCount's parcelled text, CurrentLocation's time format, that
 * RequestManager.sendPush fails with an ErrorException carrying Internal_IllegalState when no
 * service exists, and how DBManager stores zones and location history.
 */
package kr.co.welvimex.couplevow.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;
import android.util.Xml;

import java.io.StringReader;
import java.util.Calendar;
import java.util.List;

import kr.co.welvimex.couplevow.common.ErrorCode;
import kr.co.welvimex.couplevow.data.DataOperation;
import kr.co.welvimex.couplevow.data.LocationHistoryData;
import kr.co.welvimex.couplevow.data.PushContainer;
import kr.co.welvimex.couplevow.data.api.ReqMenuCount;
import kr.co.welvimex.couplevow.common.ErrorException;
import kr.co.welvimex.couplevow.data.push.CurrentLocation;
import kr.co.welvimex.couplevow.data.push.PushChannel;
import kr.co.welvimex.couplevow.data.push.Zone;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.ui.RequestManager;
import kr.co.welvimex.util.AppLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class CoreDataTest {

    @Before
    public void init() {
        // Sets up AppLogger with the package name and false before each test.
        AppLogger.init(RuntimeEnvironment.getApplication().getPackageName(), false);
    }

    /**
     * A Set push carrying a CurrentLocation, with id c42 and version 1. The angle brackets in the
     * address have to survive the XML round trip unchanged for the toString check to pass.
     */
    private static PushContainer locationPush() {
        PushContainer push = new PushContainer(DataOperation.Set,
                new CurrentLocation(1700000000000L, 37.5665, 126.978, 25, "Seoul <City Hall>", "gps"));
        push.setId("c42");
        push.setVersion(1);
        return push;
    }

    @Test
    public void pushContainerSurvivesXmlAndParcel() throws Exception {
        PushContainer sent = locationPush();
        XmlPullParser xpp = Xml.newPullParser();
        xpp.setInput(new StringReader(new PushPacket(sent).toXML()));
        // Moves the parser from the document start to the packet's first tag, where parseExtension
        // starts reading.
        xpp.next();
        PushContainer read = ((PushPacket) new PushPacketParser().parseExtension(xpp)).getContainer();
        assertEquals(sent.toString(), read.toString());
        assertEquals(DataOperation.Set, read.getOperation());

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(sent, 0);
        // Rewinds the parcel so reading starts at the written data.
        parcel.setDataPosition(0);
        PushContainer back = parcel.readParcelable(PushContainer.class.getClassLoader());
        assertEquals(sent.toString(), back.toString());
        assertEquals("c42", back.getId());

        // Only index 23 of 24 counts is 7. The text ends "&a23=0&a24=7", so index 23 is written as
        // a24 and the key numbers start at 1.
        int[] counts = new int[24];
        counts[23] = 7;
        parcel = Parcel.obtain();
        new ReqMenuCount(counts).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(ReqMenuCount.CREATOR.createFromParcel(parcel).getText().endsWith("&a23=0&a24=7"));
        Calendar afternoon = Calendar.getInstance();
        // Calendar.set leaves the milliseconds as they were, and the expected text stops at
        // seconds in local time, so they do not affect the check.
        afternoon.set(2024, Calendar.JANUARY, 2, 15, 4, 5);
        assertEquals("2024-01-02 15:04:05", new CurrentLocation(afternoon.getTimeInMillis(), 0, 0, 0, "", "gps").toBDLocation().getTime());
    }

    @Test
    public void pushWithoutServiceThrowsErrorExceptionWithItsCode() {
        try {
            RequestManager.getInstance().sendPush(locationPush());
            fail();
        } catch (ErrorException e) {
            assertEquals(ErrorCode.Internal_IllegalState, e.getCode());
        }
    }

    @Test
    public void dbStoresZonesAndLocationHistory() {
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        Zone zone = new Zone(2);
        zone.setName("Home");
        zone.setLatitude(37.5);
        zone.setLongitude(127.0);
        zone.setRange(500);
        db.saveZoneMaster(zone);
        List<Zone> zones = db.getZoneMasters();
        assertEquals(1, zones.size());
        assertEquals("Home", zones.get(0).getName());
        assertEquals(500, zones.get(0).getRange());

        // 2000 is added before 1000, yet the last entry is 2000 and the first recent entry is
        // 1000, so both follow the times rather than insertion order.
        for (long time : new long[] {2000L, 1000L}) {
            LocationHistoryData loc = new LocationHistoryData();
            loc.setTime(time);
            db.addLocationHistory(loc);
        }
        assertEquals(2000L, db.getLastLocationHistory().getTime());
        assertEquals(1000L, db.getRecentLocationHistory(false).get(0).getTime());
        // Once the table is cleared, getLastLocationHistory returns null.
        db.clearTable(DBManager.locationHistoryTable);
        assertNull(db.getLastLocationHistory());
    }
}

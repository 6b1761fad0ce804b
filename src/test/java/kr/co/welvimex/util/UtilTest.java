/*
 * Robolectric tests for the utility code: coordinate conversion, location formatting, zipping and
 * MD5, alarm-driven delayed tasks, HTTP requests, bug-report upload and per-day log files.
 * Time-based tests move the main looper's clock with idle or idleFor, so posted tasks and alarms
 * run without real waiting. The HTTP and upload tests start TestServers first, then poll the main
 * looper until a result or side effect shows up. The log test changes the default time zone and
 * restores it in a finally block.
 */
package kr.co.welvimex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.zip.ZipFile;

import kr.co.welvimex.couplevow.TestServers;
import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.location.LocationFix;
import kr.co.welvimex.location.LocationFormatter;
import kr.co.welvimex.location.convert.CoordConverter;
import kr.co.welvimex.net.http.HttpRequest;
import kr.co.welvimex.net.http.RequestCallback;
import kr.co.welvimex.prefs.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void baiduCoordinatesBecomeWgs84() {
        // Tiananmen: BD09 39.9150,116.4040 is WGS84 about 39.9074,116.3913.
        double[] wgs = CoordConverter.convert(new double[] { 39.9150, 116.4040 });
        // Each coordinate is compared within 0.0005 degrees, about 55 m of latitude.
        assertEquals(39.9074, wgs[0], 0.0005);
        assertEquals(116.3913, wgs[1], 0.0005);
    }

    @Test
    public void locationsFormatAsFields() {
        // A null fix still gives all five fields, with zeros and an underscore as the source.
        assertEquals("0;0;0;0;_", LocationFormatter.formatLocation(null));
        LocationFix fix = new LocationFix() {
            public String getSource() { return "gps"; }
            public double getLatitude() { return 1.5; }
            public double getLongitude() { return 2.5; }
            public float getAccuracy() { return 3f; }
            public long getTime() { return 1500; }
        };
        // The expected fourth field is built with String.format, so its decimal separator follows
        // the same default locale.
        assertEquals("1.5;2.5;3.0;" + String.format("%.3f", 1.5) + ";gps", LocationFormatter.formatLocation(fix));
    }

    @Test
    public void zipHoldsTheFilesAndMd5IsHex() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        write(new File(dir, "a.log"), "first");
        write(new File(dir, "b.db"), "second");
        File zip = new File(dir, "out.zip");
        // Names are resolved against dir; out.zip sits in the same folder but is not listed, so
        // the archive holds exactly two entries.
        ZipUtil.compress(dir, new String[] { "a.log", "b.db" }, zip.getPath());
        ZipFile z = new ZipFile(zip);
        assertEquals(2, z.size());
        // getSize is the uncompressed size: "first" is 5 bytes.
        assertEquals(5, z.getEntry("a.log").getSize());
        z.close();
        // This is the well-known digest of "abc", so md5 must return 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
    }

    @Test
    public void alarmTasksRunInTimeOrderAndMoveWhenPostedAgain() {
        // With auto-schedule on, shadow alarms fire when looper time reaches them, which
        // AlarmHandler relies on.
        ShadowAlarmManager.setAutoSchedule(true);
        AlarmHandler handler = new AlarmHandler(RuntimeEnvironment.getApplication());
        final List<String> ran = new ArrayList<String>();
        Runnable a = new Runnable() { public void run() { ran.add("a"); } };
        Runnable b = new Runnable() { public void run() { ran.add("b"); } };
        handler.postDelayed(a, 1000);
        handler.postDelayed(b, 2000);
        // Posting a again moves it from 1000 to 3000 ms rather than adding a second run, so only b
        // at 2000 and a at 3000 fire within the 4 seconds.
        handler.postDelayed(a, 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("[b, a]", ran.toString());
    }

    @Test
    public void httpRequestGetsTheStandInReply() throws Exception {
        TestServers.start();
        final String[] got = new String[1];
        new HttpRequest("http://maps.googleapis.com/maps/api/geocode/json?sensor=false&latlng=37.5%2C127.0")
                .send("{}", new RequestCallback() {
                    public void onError(HttpRequest r, Throwable t, int status, String content) {
                        got[0] = "error " + status;
                    }

                    public void onSuccess(HttpRequest r, int status, long size, String content) {
                        got[0] = content;
                    }
                });
        // The callback may arrive on the main looper, so it is idled between waits.
        waitFor(got);
        // The message argument shows the received text if the check fails.
        assertTrue(got[0], got[0].contains("formatted_address"));
    }

    @Test
    public void recordingIsUploadedAtTheDeadlineUnderTheStoredNumber() throws Exception {
        StandIn server = TestServers.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made active so the upload has a network to use.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        BugReportManager manager = BugReportManager.getInstance(app);
        manager.startIntervalCheck(true);
        write(new File(LogFiles.getDir(), "x.log"), "line");
        // Setting the deadline 1 ms in the past makes the upload due at once.
        Prefs.setValue("ea1ff180cd0b.PKEY_UPLOAD_AFTER", System.currentTimeMillis() - 1);
        DBManager.getInstance(app).setMyCallNumber("01055550042");
        app.onCreate();   // the app starts again past the deadline
        manager.checkInterval();
        // Polls for up to 200 rounds of 50 ms, about 10 seconds, until every log file has been
        // uploaded and removed.
        for (int i = 0; i < 200 && LogFiles.countLogFiles() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, LogFiles.countLogFiles());
        // A successful upload moves the deadline into the future.
        assertTrue(Prefs.getLong("ea1ff180cd0b.PKEY_UPLOAD_AFTER", 0) > System.currentTimeMillis());
        assertEquals("01055550042", server.reports.get(server.reports.size() - 1).get("userid"));
    }

    @Test
    public void logLinesGoToTheFileOfTheirLocalDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The offset is (11*60+59)*60000 = 43,140,000 ms, so 12:00 UTC is 23:59 local.
        TimeZone.setDefault(new SimpleTimeZone((11 * 60 + 59) * 60000, "UTC+11:59"));
        try {
            AppLogger.init("kr.co.welvimex.couplevow", false);
            LogFiles.createDirs();
            long day = Duration.ofDays(1).toMillis();
            // Time until the next 12:00 UTC; for example, at 10:00 UTC this is (43,200,000 -
            // 36,000,000) mod day = 2 hours.
            long toNoon = Math.floorMod(day / 2 - System.currentTimeMillis(), day);   // 12:00 UTC is 23:59 here
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(toNoon));
            AppLogger.info("T", "before midnight");
            // Two minutes later it is 00:01 local on the next day, so this line belongs in the new
            // day's file.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            AppLogger.info("T", "after midnight");
            // The date is formatted in the changed default zone at the moment of the second log
            // line.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + toNoon + 120000));
            File[] files = LogFiles.getDir().listFiles();
            String written = "";
            for (File f : files) {
                // Only files ending in _date.log for that day count; earlier files are ignored.
                if (f.getName().endsWith("_" + today + ".log")) {
                    written += new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
                }
            }
            assertTrue(written, written.contains("after midnight") && !written.contains("before midnight"));
        } finally {
            // Restoring the zone keeps later tests from running in UTC+11:59.
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Returns after 200 rounds of 50 ms, about 10 seconds, even without a result; the caller's
     * assertion then fails.
     */
    static void waitFor(Object[] result) throws InterruptedException {
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * FileWriter overwrites any existing file and uses the platform default charset.
     */
    static void write(File f, String text) throws Exception {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }
}

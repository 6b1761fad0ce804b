package kr.co.welvimex.couplevow;

import android.app.Application;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;

import kr.co.welvimex.couplevow.db.DBManager;
import kr.co.welvimex.couplevow.service.ListenerHub;
import kr.co.welvimex.prefs.Prefs;
import kr.co.welvimex.util.AppLogger;
import org.robolectric.RuntimeEnvironment;
import standin.StandIn;

/** Starts the stand-in servers (stubs/standin) and the push server (stubs/prosody) once for the test JVM, and readies each test's application. */
public final class TestServers {

    private static StandIn server;

    private TestServers() {
    }

    public static synchronized StandIn start() throws IOException {
        if (server == null) {
            try {
                if (new ProcessBuilder("stubs/prosody/start.sh").inheritIO().start().waitFor() != 0) {
                    throw new IOException("the push server did not start");
                }
                server = StandIn.start();
            } catch (InterruptedException e) {
                throw new IOException(e);
            } catch (BindException e) {
                throw new IOException("the stand-in ports are taken (is another run going?)", e);
            }
        }
        return server;
    }

    /** Drops the previous test's DBManager and ListenerHub and sets up logging and preferences for this test's application. */
    public static Application freshApp() throws Exception {
        for (Class<?> c : new Class<?>[] { DBManager.class, ListenerHub.class }) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        AppLogger.init(app.getPackageName(), false);
        Prefs.init(app);
        return app;
    }
}

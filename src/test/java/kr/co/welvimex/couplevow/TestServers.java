package kr.co.welvimex.couplevow;

import java.io.IOException;
import java.net.BindException;

import standin.StandIn;

/** Starts the stand-in servers (stubs/standin) and the push server (stubs/prosody) once for the test JVM. */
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
}

package kr.co.welvimex.couplevow;

import java.io.IOException;
import java.net.BindException;

import standin.StandIn;

/** Starts the stand-in servers (stubs/standin) once for the test JVM. */
public final class TestServers {

    private static StandIn server;

    private TestServers() {
    }

    public static synchronized StandIn start() throws IOException {
        if (server == null) {
            try {
                server = StandIn.start();
            } catch (BindException e) {
                throw new IOException("the stand-in ports are taken (is another run going?)", e);
            }
        }
        return server;
    }
}

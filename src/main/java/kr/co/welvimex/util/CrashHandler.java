/*
 * Installed as the process-wide handler for uncaught exceptions. It saves the stack trace to
 * Excep_ followed by the time in millis and .log in the log folder, when that folder exists and is
 * writable. It then passes the exception to the handler that was the default before install.
 * install is idempotent: later calls return the same instance without capturing the previous
 * handler again.
 */
package kr.co.welvimex.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = null;

	private static Thread.UncaughtExceptionHandler defaultHandler;
	
	private CrashHandler() {}
	
    @Override
    public void uncaughtException(Thread thread, Throwable exception) {  	
    	long now = System.currentTimeMillis();
    	
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        exception.printStackTrace(printWriter);
        printWriter.close();
        String stacktrace = result.toString();

        if (AppLogger.logDir.exists() && AppLogger.logDir.canWrite()) {

			File path = AppLogger.logDir;
			File file = new File(path, "Excep_" + now + ".log");
			try {
				BufferedWriter bw = new BufferedWriter(new FileWriter(file));
				bw.write(stacktrace);
				bw.flush();
				bw.close();
			} catch (IOException e1) {
				// A failed write is only printed; the exception still goes on to the previous
				// handler.
				e1.printStackTrace();
			}
        }
        
        // Delegating lets the previous handler finish handling the crash after the trace is saved.
        defaultHandler.uncaughtException(thread, exception);
    }
	
	
	public static Thread.UncaughtExceptionHandler install() {
		synchronized(CrashHandler.class) {
			if (instance == null) {
				instance = new CrashHandler();
				defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
				Thread.setDefaultUncaughtExceptionHandler(instance);
			}
			return instance;
		}
	}
}

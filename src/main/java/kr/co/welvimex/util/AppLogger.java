/*
 * Static front end for logging: init builds the single LogWriter, and every method forwards to it
 * with the source position of the log call. init must run first, because the writer is null until
 * then. info, error, s_Log, s_Error and exception always forward; warn, debug and verbose forward
 * only when logging was enabled at init. Log files go under the hidden .appex folder of external
 * storage, which other classes share through logDir.
 */
package kr.co.welvimex.util;

import android.os.Environment;

import java.io.File;

public class AppLogger {

	private final static String baseDir = Environment.getExternalStorageDirectory() + "/.appex/";

	private static LogWriter writer;
	
	static final File logDir = new File(baseDir);

	public static synchronized void init(String logPrefix, boolean enabled) {
		writer = new LogWriter(enabled);
		writer.setTag(logPrefix);
	}
		
	public static void info(String t, String msg) {
		writer.info(callerElement(null), t, msg);
	}
	
	public static void error(String t, String msg) {
		writer.error(callerElement(null), t, msg);
	}

	public static void error(String t, String msg, Throwable tr) {
		writer.error(callerElement(tr), t, msg, tr);
	}

	public static void warn(String t, String msg) {
		if (writer.enabled)
			writer.warn(callerElement(null), t, msg);
	}

	public static void warn(String t, String msg, Throwable tr) {
		if (writer.enabled)
			writer.warn(callerElement(tr), t, msg, tr);
	}

	public static void debug(String t, String msg) {
		if (writer.enabled)
			writer.debug(callerElement(null), t, msg);
	}

	public static void debugTrace(String t, String msg) {
		if (writer.enabled)
			writer.debug(callerElement(null), t, msg);
	}

	public static void debug(String t, String msg, Throwable tr) {
		if (writer.enabled)
			writer.debug(callerElement(tr), t, msg, tr);
	}

	public static void verbose(String t, String msg) {
		if (writer.enabled)
			writer.verbose(callerElement(null), t, msg);
	}

	public static void verboseTrace(String t, String msg) {
		if (writer.enabled)
			writer.verbose(callerElement(null), t, msg);
	}

	public static void s_Log(String t, String msg) {
		writer.info(callerElement(null), t, msg);
	}

	public static void s_Error(String t, String msg, Throwable tr) {
		writer.error(callerElement(tr), t, msg, tr);
	}

	public static void exception(String t, String msg, Throwable tr) {
		writer.error(callerElement(tr), t, msg, tr);
	}
	
	// origin of the log call: the caller of the public method, or the throwable's top frame
	private static StackTraceElement callerElement(Throwable tr) {
		// Frame 0 is this method and frame 1 is the public logging method, so frame 2 is that
		// method's caller.
		return tr == null ? new Throwable().getStackTrace()[2] : tr.getStackTrace()[0];
	}
}

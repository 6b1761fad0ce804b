/*
 * Starts a native helper binary as a child process and keeps the pipe to its standard input in a
 * static field, which restart closes. The binary is chosen by API level and is passed the package
 * name, the service name and a cache directory.
 */
package kr.co.welvimex.util;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.OutputStream;

public class Watchdog {
	public static OutputStream processStream;
	
	public final static void start(Context context, String pkgName, String serviceName) {
		String cacheDir = context.getCacheDir() + "/watchdog";
		String binary = null;
		
		// API levels above 19 use the -l variant of the library; levels 19 and below use the other
		// one.
		if (Build.VERSION.SDK_INT > 19) {
			binary = context.getFilesDir() + "/../lib/libwdog-l.so";
		} else {
			binary = context.getFilesDir() + "/../lib/libwdog.so";
		}
		
		try {
			launch(binary, "0", pkgName, serviceName, cacheDir);
			AppLogger.debug("Watchdog", "=== Watchdog started ===");
		} catch (Exception e) {
			AppLogger.warn("Watchdog", "*** Watchdog start failed. e=" + e);
		}
	}
	
	private static void launch(String binary, String errString, String pkgName, String serviceName, String cacheDir) throws IOException {
		processStream = Runtime.getRuntime().exec(new String[] {
				binary, "Watchdog", errString, pkgName, serviceName, cacheDir }).getOutputStream();
	}
	
	public final static void restart() {
		try {
			AppLogger.debug("Watchdog", "Watchdog force restart");
			// Before start, or after a failed launch, the field is null, and the resulting
			// NullPointerException is swallowed like any other error.
			processStream.close();
		} catch (Throwable t) {
		}
	}
	
}

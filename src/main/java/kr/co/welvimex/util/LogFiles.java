/*
 * Static helpers for the shared log folder: checking that it is writable, counting and listing
 * .log and .db files, creating it, and deleting its contents.
 */
package kr.co.welvimex.util;

import java.io.File;
import java.io.FilenameFilter;

public class LogFiles {

	private final static FilenameFilter logFilter = new LogFileFilter();

	/**
	 * Set while deleting; LogWriter stops writing files while it is true. Nothing here clears it,
	 * so file logging stays off afterwards.
	 */
	static boolean deleting = false;

	public static boolean isStorageReady() {
		return AppLogger.logDir.exists() && AppLogger.logDir.canWrite();
	}

	public static int countLogFiles() {
		int nf = 0;
		try {
			String[] files = AppLogger.logDir.list(logFilter);
			if (files != null)
				nf = files.length;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return nf;
	}

	public static void createDir() {
		AppLogger.logDir.mkdirs();
	}

	public static void createDirs() {
		AppLogger.logDir.mkdirs();
		new File(AppLogger.logDir, "donotremove/donotremove").mkdirs();
	}

	public static void deleteAllAndExit() {
		deleteAll(true);
	}

	public static void deleteAll(boolean exit) {
		try {
			deleting = true;
			String[] files = AppLogger.logDir.list();
			// If the folder cannot be listed, files is null, and the caught exception ends the
			// method before any exit.
			for (int i = 0; i < files.length; i += 1) {
				String fn = files[i];
				if (!fn.startsWith(".")) // skip hidden entries
					new File(AppLogger.logDir, fn).delete();
			}
			AppLogger.logDir.delete();
			if (exit) {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static File getDir() {
		return AppLogger.logDir;
	}

	public static String[] listLogFiles() {
		return AppLogger.logDir.list(logFilter);
	}
}

/*
 * Formats log messages, sends them to Android's log, and appends them to one file per local day in
 * the shared log folder. Each public method adds the shared tagPrefix to the tag and calls log.
 * log appends the origin file and line to the message and writes the throwable's stack trace line
 * by line. writeToDailyFile picks the file by day, and appendLine opens, writes and closes it for
 * each line, under locks on the two date formats.
 */
package kr.co.welvimex.util;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class LogWriter {
	
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
	private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	/**
	 * Indexed by Android's log levels: VERBOSE 2 gives V, DEBUG 3 gives D, INFO 4 gives I, WARN 5
	 * gives W, ERROR 6 gives E and ASSERT 7 gives A.
	 */
	private static final char levelChars[] = { '0', '1', 'V', 'D', 'I', 'W', 'E', 'A' };
	/**
	 * Static, so setTag on any writer changes the prefix for all of them.
	 */
	private static String tagPrefix = "A7036";
	private long currentDay = 0;
	private File currentFile = null;
	
	final boolean enabled;
	private final long startWallMillis;
	private final long startElapsedMillis;

	LogWriter(boolean enabled) {
		this.enabled = enabled;
		this.startWallMillis = System.currentTimeMillis();
		this.startElapsedMillis = SystemClock.elapsedRealtime();
	}
	
	// wall-clock time derived from the monotonic clock since construction
	private long nowMillis() {
		long elapsedTime = SystemClock.elapsedRealtime();
		// Example: with start wall time 1000000 and start elapsed time 50000, elapsed 53000 gives
		// 1003000, unaffected by later changes to the wall clock.
		return startWallMillis + (elapsedTime - startElapsedMillis);
	}

	public void setTag(String tag) {
		
		// Only the last dot-separated part is kept. For example, kr.co.welvimex.couplevow gives couplevow.
		String[] tokens = tag.split("[.]");
		String t = tokens[tokens.length - 1];
		
		synchronized (AppLogger.class) {
			tagPrefix = t;
		}
	}
	
	private void appendLine(File aFile, int level, String tag, String line) {
		
		// The lock guards the shared SimpleDateFormat, which is not thread-safe, and keeps lines
		// written by different threads whole.
		synchronized (timeFormat) {
			try (FileOutputStream outs = new FileOutputStream(aFile, true)) {
				
				// Levels outside 0 to 7 fall back to index 0.
				if (level < 0 || level > 7)
					level = 0;
				
				int pid = android.os.Process.myPid();
				String timeString = timeFormat.format(new Date());
				
				// The timestamp is the write moment. Example: level 4, tag app.Net and pid 1234
				// give "01-02 03:04:05.678 I/ app.Net( 1234): msg", with the tag padded to 8
				// characters and the pid to 5.
				line = String.format(Locale.US, "%18s %c/%8s(%5d): %s\n", timeString, levelChars[level], tag, pid, line);
				outs.write(line.getBytes());
				
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	private void log(int level, String tag, String msg, StackTraceElement origin, Throwable tr) {
		long now = nowMillis();

		// A message line is written only when the origin has a positive line number; the stack
		// trace below is written either way.
		if (origin != null && origin.getLineNumber() > 0) {
			StringBuffer text = new StringBuffer();
			text.append(msg);
			if (tr != null)
				text.append(": " + tr);

			if (origin.getLineNumber() != -1) {
				text.append(" - ");
				if (origin.getFileName() != null)
					text.append(origin.getFileName());
				text.append(":" + origin.getLineNumber());
			}

			msg = text.toString();

			Log.println(level, tag, msg);

			writeToDailyFile(now, level, tag, msg);
		}
		
		if (tr != null) {
			String stacktrace = Log.getStackTraceString(tr);
			
			Log.println(level, tag, stacktrace);

			// Each trace line goes to the file as its own formatted entry.
			String[] lines = stacktrace.split("\n");
			for (String l : lines) {
				writeToDailyFile(now, level, tag, l);
			}
		}
	}

	/**
	 * The day index counts whole local days since the epoch. For example, millis = 172800000 in UTC
	 * gives day 2, and the file is rechosen only when the index changes.
	 */
	private void writeToDailyFile(long millis, int level, String tag, String msg) {
		if (AppLogger.logDir.exists() && AppLogger.logDir.canWrite()) {
			// Stops file writes while LogFiles deletes the folder.
			if (LogFiles.deleting)
				return;
			
			final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
			long day = (millis + TimeZone.getDefault().getOffset(millis)) / MILLIS_PER_DAY;
			synchronized (dayFormat) {
				// The file is chosen only when the day changes, using the prefix at that moment;
				// for example, prefix app gives app_ followed by the yyyy-MM-dd date and .log.
				if (currentDay != day) {
					String datstr = dayFormat.format(millis);
					String fileName = String.format("%s_%s.log", tagPrefix, datstr);
					currentFile = new File(AppLogger.logDir, fileName);
					currentDay = day;
				}
			}

			if (this.currentFile != null)
				appendLine(currentFile, level, tag, msg);
		}
	}
	
	public void verbose(StackTraceElement origin, String t, String msg) {
		log(Log.VERBOSE, tagPrefix + "." + t, msg, origin, null);
	}

	public void debug(StackTraceElement origin, String t, String msg) {
		log(Log.DEBUG, tagPrefix + "." + t, msg, origin, null);
	}

	public void debug(StackTraceElement origin, String t, String msg, Throwable tr) {
		log(Log.DEBUG, tagPrefix + "." + t, msg, origin, tr);
	}

	public void info(StackTraceElement origin, String t, String msg) {
		log(Log.INFO, tagPrefix + "." + t, msg, origin, null);
	}

	public void warn(StackTraceElement origin, String t, String msg, Throwable tr) {
		log(Log.WARN, tagPrefix + "." + t, msg, origin, tr);
	}

	public void warn(StackTraceElement origin, String t, String msg) {
		log(Log.WARN, tagPrefix + "." + t, msg, origin, null);
	}

	public void error(StackTraceElement origin, String t, String msg) {
		log(Log.ERROR, tagPrefix + "." + t, msg, origin, null);
	}

	public void error(StackTraceElement origin, String t, String msg, Throwable tr) {
		log(Log.ERROR, tagPrefix + "." + t, msg, origin, tr);
	}	
}

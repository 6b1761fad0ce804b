/*
 * Returns the wall-clock time from class load plus the time elapsed since then, so its values do
 * not jump when the device clock is changed.
 */
package kr.co.welvimex.util;

import android.os.SystemClock;

public class MonotonicClock {

	private static Object lock = new Object();
	private static long offsetMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
	
	public static final long now() {
		synchronized(lock) {
			return offsetMillis + SystemClock.elapsedRealtime();
		}
	}
}

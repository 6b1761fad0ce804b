/*
 * Lazily starts one shared background thread with a Looper and one Handler on it, both created
 * under the same lock on first use. post queues Runnables, which then run one at a time, in order,
 * on that thread.
 */
package kr.co.welvimex.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class NetworkThread extends HandlerThread {
	
	private static NetworkThread thread;
	private static Handler handler;
	private static Object lock = new Object();
	
	public static Looper getSharedLooper() {
		// getLooper waits until the started thread has its Looper ready.
		return getThread().getLooper();
	}
	
	public static void post(Runnable r) {
		getHandler().post(r);
	}
	
	private NetworkThread(String name) {
		super(name);
	}
	
	private static HandlerThread getThread() {
		synchronized (lock) {
			if (thread == null) {
				thread = new NetworkThread("NetworkThreadPool");
				thread.start();
			}
			return thread;
		}
	}
	
	private static Handler getHandler() {
		synchronized (lock) {
			if (handler == null)
				handler = new Handler(getThread().getLooper());
			return handler;
		}
	}
}

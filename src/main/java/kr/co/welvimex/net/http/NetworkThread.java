/*
 * One shared background HandlerThread, started lazily, plus a single Handler bound to its looper.
 * Both are created under one lock, so concurrent first callers get the same instances.
 */
package kr.co.welvimex.net.http;

import android.os.Handler;
import android.os.HandlerThread;

class NetworkThread extends HandlerThread {
	private static NetworkThread instance;
	private static Handler handler;
	private static Object lock;

	static {
		instance = null;
		handler = null;
		lock = new Object();
	}

	private NetworkThread(String name) {
		super(name);
	}

	public static HandlerThread getThread() {
		synchronized (lock) {
			if (null == instance) {
				instance = new NetworkThread("NetworkThreadPool");
				instance.start();
			}
			return instance;
		}
	}

	public static Handler getHandler() {
		synchronized (lock) {
			if (null == handler) {
				// Java monitors are reentrant, so calling getThread under the same lock is fine.
				// getLooper waits until the started thread has prepared its looper.
				handler = new Handler(getThread().getLooper());
			}
			return handler;
		}
	}
}

/*
 * Runs Runnables on a Looper, either at once through a plain Handler or after a delay through the
 * shared AlarmScheduler, which wakes the device at the due time and then hands the Runnable back
 * to post. Cancelling clears both places, since a due Runnable may already be waiting in the
 * Handler queue.
 */
package kr.co.welvimex.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class AlarmHandler {

	private AlarmScheduler scheduler;
	private Handler handler;

	public AlarmHandler(Context context, Looper looper) {
		scheduler = AlarmScheduler.getInstance(context);
		handler = new Handler(looper);
	}
	
	public AlarmHandler(Context context) {
		this(context, context.getMainLooper());
	}

	public boolean post(Runnable r) {
		return handler.post(r);
	}

	public boolean postDelayed(Runnable r, long delayMillis) {
		// Example: a delay of 3000 at elapsed time 10000 gives trigger time 13000; the scheduler
		// always returns true.
		long triggerTime = SystemClock.elapsedRealtime() + delayMillis; // relative time to absolute time.
		return scheduler.schedule(this, r, triggerTime);
	}

	public void cancel(Runnable r) {
		handler.removeCallbacks(r);
		scheduler.cancel(this, r);
	}
	
	public void removeCallbacksAndMessages(Object obj) {

		// Only a null token is supported; any other token is logged and nothing is removed.
		if (obj != null) {
			AppLogger.error("AlrmHndlr", "removeCallbacksAndMessages with token!=null not supported");
			
		} else {
			handler.removeCallbacksAndMessages(null);
			scheduler.removeAllFor(this);
		}
	}
}

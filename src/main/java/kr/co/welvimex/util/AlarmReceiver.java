/*
 * When the alarm broadcast arrives, fires every scheduled task whose trigger time has passed, then
 * arms the alarm for the next one. It holds the scheduler's own lock, the same one its
 * synchronized methods use, so the queue and the map stay in step.
 */
package kr.co.welvimex.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

class AlarmReceiver extends BroadcastReceiver {

	final AlarmScheduler scheduler;

	AlarmReceiver(AlarmScheduler sh) {
		scheduler = sh;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (!"99a77c46198e.ALARM_EVENT".equals(intent.getAction()))
			return;

		// fire current event(s)
		synchronized (scheduler) {

			long now = SystemClock.elapsedRealtime();
			ScheduledTask st;
			// Time is re-read after each task, so tasks that fall due during the loop also run.
			// Each Runnable is only posted here and runs later on its handler's Looper.
			while ((st = scheduler.queue.peek()) != null) {
				if (st.triggerTime > now)
					break;
				st.handler.post(st.runnable);
				scheduler.queue.poll();
				scheduler.pending.remove(st.runnable);

				now = SystemClock.elapsedRealtime();
			}

			// reschedule
			scheduler.scheduleNext();
		}
	}
}

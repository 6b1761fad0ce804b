/*
 * Keeps delayed tasks in a time-ordered queue and uses one AlarmManager alarm, set to the earliest
 * trigger time, to wake the device with a broadcast that AlarmReceiver handles. Every change to
 * the queue ends with scheduleNext, so the alarm follows the new head. The queue and the map from
 * Runnable to task must hold the same tasks. They change only under this object's lock, which
 * AlarmReceiver also takes.
 */
package kr.co.welvimex.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.PriorityQueue;

class AlarmScheduler {

	/**
	 * There is one scheduler per Context object, and each registers its own receiver on that
	 * Context when it is created.
	 */
	private static Map<Context, AlarmScheduler> instances = new HashMap<Context, AlarmScheduler>();

	final PriorityQueue<ScheduledTask> queue = new PriorityQueue<ScheduledTask>();
	/**
	 * Keyed by Runnable alone, so scheduling the same Runnable again replaces its earlier entry,
	 * whichever AlarmHandler it came from.
	 */
	final Map<Runnable, ScheduledTask> pending = new HashMap<Runnable, ScheduledTask>();
	
	private Context context;
	private AlarmManager alarmManager;
	private PendingIntent alarmIntent;
	private BroadcastReceiver alarmReceiver;
	
	private AlarmScheduler(Context context) {
		this.context = context;
		this.alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		this.alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent("99a77c46198e.ALARM_EVENT"), 0);
		this.alarmReceiver = new AlarmReceiver(this);
		this.context.registerReceiver(alarmReceiver, new IntentFilter("99a77c46198e.ALARM_EVENT"));
	}
	
	public static AlarmScheduler getInstance(Context context) {
		synchronized(instances) {
			AlarmScheduler scheduler = instances.get(context);
			if (scheduler == null) {
				scheduler = new AlarmScheduler(context);
				instances.put(context, scheduler);
			}
			return scheduler;
		}
	}
	
	public synchronized boolean schedule(AlarmHandler handler, Runnable r, long aMillisSinceBoot) {

		ScheduledTask scheduledTask = pending.get(r);
		if (scheduledTask == null) {
			scheduledTask = new ScheduledTask();
		} else {
			// The task leaves the queue before its time changes, because the queue orders tasks by
			// triggerTime when they are inserted. Example: r due at 9000 and rescheduled for 4000
			// is reinserted at 4000 and becomes the head.
			queue.remove(scheduledTask);
			pending.remove(r);
		}

		scheduledTask.handler = handler;
		scheduledTask.runnable = r;
		scheduledTask.triggerTime = aMillisSinceBoot;
		
		queue.offer(scheduledTask);
		pending.put(r, scheduledTask);
		
		scheduleNext();
		return true;
	}
	
	public synchronized void cancel(AlarmHandler handler, Runnable r) {
		// If r has no entry, get gives null and remove changes nothing.
		queue.remove(pending.get(r));
		pending.remove(r);

		scheduleNext();
	}
	
	public synchronized void removeAllFor(AlarmHandler handler) {

		Iterator<ScheduledTask> qi = queue.iterator();
		while (qi.hasNext()) {
			ScheduledTask st = qi.next();
			if (st.handler == handler)
				qi.remove();
		}
		
		Iterator<Map.Entry<Runnable, ScheduledTask>> pi = pending.entrySet()
				.iterator();
		while (pi.hasNext()) {
			Map.Entry<Runnable, ScheduledTask> e = pi.next();
			ScheduledTask st = e.getValue();
			if (st.handler == handler)
				pi.remove();
		}

		scheduleNext();
	}
	
	final void scheduleNext() {

		ScheduledTask topItem = queue.peek();
		if (topItem != null) {
			long triggerTime = topItem.triggerTime;
			// Setting the alarm again with the same PendingIntent replaces the earlier alarm; an
			// empty queue sets nothing.
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime,
					alarmIntent);
		}
	}
}

/*
 * Holds one delayed Runnable with its AlarmHandler and trigger time, ordered by trigger time so
 * that AlarmScheduler's priority queue yields the earliest task first.
 */
package kr.co.welvimex.util;

class ScheduledTask implements Comparable {
	public long triggerTime;
	public AlarmHandler handler;
	public Runnable runnable;

	@Override // comparable
	public int compareTo(Object another) {
		return compareByTime((ScheduledTask) another);
	}

	public int compareByTime(ScheduledTask another) {
		// Long.compare avoids the overflow that subtracting two times could cause.
		return Long.compare(this.triggerTime, another.triggerTime);
	}
}

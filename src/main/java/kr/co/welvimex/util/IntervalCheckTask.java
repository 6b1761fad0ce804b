/*
 * Runs the manager's interval check, then reposts itself every CHECK_INTERVAL, with no stop
 * condition of its own.
 */
package kr.co.welvimex.util;

class IntervalCheckTask implements Runnable {
	final BugReportManager manager;
	
	IntervalCheckTask(BugReportManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.checkInterval();
		manager.scheduler.postDelayed(this, manager.CHECK_INTERVAL);
	}
	
}

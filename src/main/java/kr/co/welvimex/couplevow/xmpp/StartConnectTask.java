/*
 * Works like ReconnectTask but without the disconnect. It cancels pending tasks, resets
 * retryCount, sets connectRequested and posts connectTask to run after 7000 ms.
 */
package kr.co.welvimex.couplevow.xmpp;

import kr.co.welvimex.util.AppLogger;

class StartConnectTask implements Runnable {
	final XmppManager manager;

	StartConnectTask(XmppManager manager) {
		this.manager = manager;
	}

	public void run() {
		AppLogger.debug("Xmpp", "### Connecting");
		manager.handler.cancel(manager.disconnectTask);
		manager.handler.cancel(manager.connectTask);
		manager.retryCount = 0;
		manager.connectRequested = true;
		manager.handler.postDelayed(manager.connectTask, 7000L);
	}
}

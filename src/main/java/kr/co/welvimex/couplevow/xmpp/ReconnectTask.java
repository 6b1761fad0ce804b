/*
 * Drops the current connection and cancels any pending connect or disconnect task. It then resets
 * the retry counter, sets the connect flag and posts a fresh connect attempt for 7000 ms later.
 */
package kr.co.welvimex.couplevow.xmpp;

import kr.co.welvimex.util.AppLogger;

class ReconnectTask implements Runnable {
	final XmppManager manager;

	ReconnectTask(XmppManager manager) {
		this.manager = manager;
	}

	public void run() {
		AppLogger.debug("Xmpp", "### Connecting(true): disconnect first");
		if (manager.connection != null) {
			manager.connection.disconnect();
		}

		manager.handler.cancel(manager.disconnectTask);
		manager.handler.cancel(manager.connectTask);
		manager.retryCount = 0;
		manager.connectRequested = true;

		manager.handler.postDelayed(manager.connectTask, 7000L);
	}
}

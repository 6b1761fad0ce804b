/*
 * Handler-posted task that closes the manager's current connection, if there is one.
 */
package kr.co.welvimex.couplevow.xmpp;

class DisconnectTask implements Runnable {
	final XmppManager manager;

	DisconnectTask(XmppManager manager) {
		this.manager = manager;
	}

	public void run() {
		if (manager.connection != null) {
			manager.connection.disconnect();
		}
	}
}

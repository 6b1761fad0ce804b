/*
 * Handler-posted task that runs the manager's connect attempt on the handler thread.
 */
package kr.co.welvimex.couplevow.xmpp;

class ConnectTask implements Runnable {
	final XmppManager manager;

	ConnectTask(XmppManager manager) {
		this.manager = manager;
	}

	public void run() {
		manager.performConnect();
	}
}

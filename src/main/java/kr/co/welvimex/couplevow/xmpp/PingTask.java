/*
 * Periodic liveness check that reschedules itself every 600 seconds. It asks for a reconnect when
 * the session is down or when a ping gets no reply within the packet reply timeout.
 */
package kr.co.welvimex.couplevow.xmpp;

import kr.co.welvimex.util.AppLogger;

import org.jivesoftware.smack.packet.IQ;

class PingTask implements Runnable {
	final XmppManager manager;

	PingTask(XmppManager manager) {
		this.manager = manager;
	}

	public void run() {
		manager.schedulePing(600);

		if (manager.isConnected() == false) {
			AppLogger.error("Xmpp", "### mPingSender: !isConnected");
			manager.scheduleConnect(true);
		} else {
			IQ response = manager.sendPing();

			if (response == null) {
				AppLogger.error("Xmpp",
						"### mPingSender: no response: reconnect");

				manager.scheduleConnect(true);

			} else if (response.getType() == IQ.Type.ERROR) {
				AppLogger.verboseTrace("Xmpp",
						"### mPingSender: accept IQ.Type.ERROR");
			}
		}
	}
}

package kr.co.welvimex.couplevow.xmpp;

import kr.co.welvimex.util.AppLogger;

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
			b.b.a.d.d response = manager.sendPing();

			if (response == null) {
				AppLogger.error("Xmpp",
						"### mPingSender: no response: reconnect");

				if (manager.callback != null) {
					XmppListener listener = manager.callback;
				}

				manager.scheduleConnect(true);

			} else if (response.e() == b.b.a.d.g.d) {
				AppLogger.verboseTrace("Xmpp",
						"### mPingSender: accept IQ.Type.ERROR");
			}
		}
	}
}

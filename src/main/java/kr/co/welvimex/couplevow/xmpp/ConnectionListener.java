/*
 * Relays Smack connection events to the manager. A clean close clears the manager's connection and
 * tells the callback; a close on error tells the callback and asks for a reconnect. Reconnection
 * notices are only logged.
 */
package kr.co.welvimex.couplevow.xmpp;

import kr.co.welvimex.util.AppLogger;

class ConnectionListener implements org.jivesoftware.smack.ConnectionListener {
	final XmppManager manager;

	ConnectionListener(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public synchronized void connectionClosed() {
		AppLogger.debug("Xmpp", "### connectionClosed");
		// Clearing the reference makes isConnected report false and leaves DisconnectTask nothing
		// to close.
		manager.connection = null;

		if (manager.callback != null) {
			manager.callback.onConnectionClosed(false);
		}
	}

	@Override
	public synchronized void connectionClosedOnError(Exception e) {
		AppLogger.debug("Xmpp", "### connectionClosedOnError: " + e);

		if (manager.callback != null) {
			manager.callback.onConnectionClosed(true);
		}
		// The connection is not cleared here, so scheduleConnect(true) can take the reconnect path
		// if the connection still reports itself connected.
		manager.scheduleConnect(true);
	}

	@Override
	public synchronized void reconnectingIn(int seconds) {
		AppLogger.verboseTrace("Xmpp", "### reconnectingIn: " + seconds);
	}

	@Override
	public synchronized void reconnectionFailed(Exception e) {
		AppLogger.error("Xmpp", "### reconnectionFailed: " + e);
	}

	@Override
	public synchronized void reconnectionSuccessful() {
		AppLogger.debug("Xmpp", "### reconnectionSuccessful");
	}
}

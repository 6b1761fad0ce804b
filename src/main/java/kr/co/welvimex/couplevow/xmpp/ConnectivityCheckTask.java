package kr.co.welvimex.couplevow.xmpp;

import kr.co.welvimex.util.AppLogger;

/**
 * Decides whether a connectivity change needs a disconnect, a ping or a reconnect.
 */
class ConnectivityCheckTask implements Runnable {
	
	final ConnectivityReceiver receiver;
	private final boolean connected;
	
	ConnectivityCheckTask(ConnectivityReceiver connectivityReceiver, boolean connect) {
		receiver = connectivityReceiver;
		connected = connect;
	}
	
	@Override
	public void run() {
		// check network which type applied now.
		if ((!receiver.manager.isMobileConnected()) && (!receiver.manager.isWifiConnected())) {				
			// no network applied..
			if (connected) { 
				// disconnect xmpp server..
				AppLogger.debug("Xmpp", "### CONNECTIVITY/no_connection");
				receiver.manager.disconnect();
			}
			// Resetting to -1 makes the next network of any type count as a switch, which forces a
			// reconnect.
			receiver.manager.lastNetworkType = -1; // initialize
		}
		else {
			int type = receiver.manager.getActiveNetworkType();
			
			// Still connected on the same network type, so a ping is enough. A failed ping falls
			// back to reconnecting.
			if (connected && receiver.manager.lastNetworkType == type) {
				try {
					// we need to check only for matching connectivity type.
					receiver.manager.sendPing();
				} catch (Exception e) {
					AppLogger.error("Xmpp", "### Exception: " + e);
					AppLogger.debug("Xmpp", "### CONNECTIVITY/pingfailure");
					receiver.manager.scheduleConnect(true);
				}
			}
			else {		
				// try connect to server.. network type maybe change
				AppLogger.debug("Xmpp", "### CONNECTIVITY/switch: " + receiver.manager.lastNetworkType + " " + type);
				receiver.manager.scheduleConnect(true);
				// The type is stored so that the next broadcast on this network only pings.
				receiver.manager.lastNetworkType = type;
			}
		}
	}

}

package kr.co.welvimex.couplevow.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kr.co.welvimex.util.AppLogger;

/**
 * Listens for notifications from the {@link ConnectivityManager} that network
 * connectivity has changed, and opens a connection (or closes an exisint one)
 * to the XMPP server when appropriate.
 */
class ConnectivityReceiver extends BroadcastReceiver {

	final XmppManager manager;
	
	ConnectivityReceiver(XmppManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The network state is sampled here, but the decision is made later by
		// ConnectivityCheckTask on manager.handler.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// check if we've logged into XmppManager yet
			if (!manager.accountInfoSet) {
				AppLogger.debug("Xmpp", "### CONNECTIVITY: not logged in");
				return;
			}
			// check the network connection status
			boolean connected = manager.isConnected();
			// This flag is only logged. It does not affect what the task decides.
			boolean inTheProcessOfConnecting = manager.connectRequested;
			NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// The extra may be absent. Only the log line depends on it.
			if (info != null) {
				AppLogger.verboseTrace("Xmpp", "### CONNECTIVITY: type=" + info.getType() + ", connect=" + info.isConnected() 
						+ ", xmpp_connect=" + connected + " xmpp_connecting=" + inTheProcessOfConnecting);
			}
			// The XMPP state is captured now, so the task acts on its value at broadcast time.
			manager.handler.post(new ConnectivityCheckTask(this, connected));
		}
	} // onReceive()
	
} // ConnectivityReceiver

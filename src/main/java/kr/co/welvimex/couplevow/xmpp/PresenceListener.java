package kr.co.welvimex.couplevow.xmpp;

import b.b.a.h.u;

import kr.co.welvimex.couplevow.data.ResourceData;
import kr.co.welvimex.util.AppLogger;

/**
 * Handles incoming presence stanzas. In particular, we're interested in the
 * availability of contacts.
 */
class PresenceListener implements b.b.a.p {

	/**
	 * The manager is shared. The listener reads callback and connection from it and reschedules
	 * its ping.
	 */
	final XmppManager manager;
	
	PresenceListener(XmppManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void a(b.b.a.d.m packet) {
		b.b.a.d.o presence = (b.b.a.d.o) packet;
		AppLogger.debug("Xmpp", "### IN presence: " + presence.a());

		// reset ping timer on receiving presence stanza
		manager.schedulePing(600);

		// Only available, unavailable and subscribe get handling. Every other presence type only
		// resets the ping timer.
		if (presence.a() == b.b.a.d.q.available) {
			if (manager.callback != null) {
				String from = u.c(presence.j());
				String fromResource = u.d(presence.j());
				ResourceData resourceData = new ResourceData(u.e(presence.j()));
				// The latest available presence sets the shared push version. PushPacketParser
				// falls back to it for push stanzas without an admin attribute.
				XmppManager.instanceCount = resourceData.getPushVersion();
				manager.callback.onPresenceAvailable(from, fromResource, resourceData);
			}
		}
		else if (presence.a() == b.b.a.d.q.unavailable) {
			if (manager.callback != null) {
				String from = u.c(presence.j());
				String fromResource = u.d(presence.j());
				manager.callback.onPresenceUnavailable(from, fromResource);
			}
		}
		else if (presence.a() == b.b.a.d.q.subscribe) {
			// Every subscribe request is granted at once with a subscribed reply, without asking
			// the user.
			b.b.a.d.o reply = new b.b.a.d.o(b.b.a.d.q.subscribed);
			reply.h(presence.j());
			manager.connection.a((b.b.a.d.m) reply);
		}
	}

}

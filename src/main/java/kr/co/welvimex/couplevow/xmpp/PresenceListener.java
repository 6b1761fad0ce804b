/*
 * Reacts to each incoming presence stanza. First it pushes the ping timer back by 600, then it
 * branches on the presence type. Available and unavailable presences are split into the name and
 * server parts of the sender and passed to the manager's callback, if one is set. An available
 * presence also records the sender's push version in the static XmppManager.pushVersion, which
 * PushPacketParser later uses. Subscribe requests are always approved, even when no callback is
 * set. All other types do nothing beyond resetting the ping timer.
 */
package kr.co.welvimex.couplevow.xmpp;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

import kr.co.welvimex.couplevow.data.ResourceData;
import kr.co.welvimex.util.AppLogger;

/**
 * Handles incoming presence stanzas. In particular, we're interested in the
 * availability of contacts.
 */
class PresenceListener implements PacketListener {

	final XmppManager manager;
	
	PresenceListener(XmppManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void processPacket(Packet packet) {
		// This assumes the listener is registered only for Presence packets; any other packet here
		// would throw ClassCastException.
		Presence presence = (Presence) packet;
		AppLogger.debug("Xmpp", "### IN presence: " + presence.getType());

		// reset ping timer on receiving presence stanza
		manager.schedulePing(600);

		if (presence.getType() == Presence.Type.available) {
			if (manager.callback != null) {
				String from = StringUtils.parseName(presence.getFrom());
				String fromServer = StringUtils.parseServer(presence.getFrom());
				// The resource part of the sender's address is parsed into ResourceData, which
				// supplies the push version.
				ResourceData resourceData = new ResourceData(StringUtils.parseResource(presence.getFrom()));
				// Sets a static field, so the last available presence from any sender decides how
				// later Push elements that have no admin attribute are parsed.
				XmppManager.pushVersion = resourceData.getPushVersion();
				manager.callback.onPresenceAvailable(from, fromServer, resourceData);
			}
		}
		else if (presence.getType() == Presence.Type.unavailable) {
			// Leaves pushVersion untouched, so it keeps the value from the last available
			// presence.
			if (manager.callback != null) {
				String from = StringUtils.parseName(presence.getFrom());
				String fromServer = StringUtils.parseServer(presence.getFrom());
				manager.callback.onPresenceUnavailable(from, fromServer);
			}
		}
		else if (presence.getType() == Presence.Type.subscribe) {
			// Replies subscribed to the sender, which approves the request automatically with no
			// callback involved.
			Presence reply = new Presence(Presence.Type.subscribed);
			reply.setTo(presence.getFrom());
			manager.connection.sendPacket(reply);
		}
	}

}
